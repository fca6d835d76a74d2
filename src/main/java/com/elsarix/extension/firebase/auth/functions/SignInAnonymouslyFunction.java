/*
 * Starts an anonymous sign-in through the controller and returns its boolean. All arguments are
 * ignored.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.core.utils.FREUtils;

public class SignInAnonymouslyFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            AuthContext ctx = (AuthContext) context;
            // With v unset this returns false. Only an exception gives a null result.
            Boolean success = false;
            if (ctx.v)
            {
                success = ctx.controller().signInAnonymously();
            }

            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
