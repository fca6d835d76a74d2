/*
 * Tells ActionScript the extension is supported by always returning true. If the object cannot be
 * created off the AIR thread, it returns null instead.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject object = null;

        try
        {
            object = FREObject.newObject( true );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }

        return object;

    }

}
