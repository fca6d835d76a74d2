package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class VersionFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject object = null;

        try
        {
            // Returns the VERSION constant. Null is returned if the FREObject cannot be created on
            // this thread.
            object = FREObject.newObject( CrashContext.VERSION );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }

        return object;
    }
}
