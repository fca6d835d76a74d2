/*
 * Returns the controller's isSignedIn flag to the caller as a boolean.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.core.utils.FREUtils;

public class IsSignedInFunction
        implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            AuthContext ctx = (AuthContext) context;
            // Starts as false, so an unset v gives false rather than an error. An exception still
            // gives a null result.
            Boolean signedIn = false;
            if (ctx.v)
            {
                signedIn = ctx.controller().isSignedIn();
            }

            result = FREObject.newObject( signedIn );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }
        return result;
    }

}
