/*
 * Returns the string "Android" to ActionScript.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class ImplementationFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject object = null;

        try
        {
            // FREObject.newObject throws FREWrongThreadException when called off the AIR thread.
            // In that case the handler runs and null is returned.
            object = FREObject.newObject( CrashContext.IMPLEMENTATION );
        }
        catch (FREWrongThreadException e)
        {
            FREUtils.handleException( context, e );
        }

        return object;

    }

}
