/*
 * Reads an email and a password from the first two arguments, passes them to the controller's
 * signInWithEmailAndPassword and returns its boolean.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.core.utils.FREUtils;

public class SignInWithEmailAndPasswordFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            Boolean success = false;
            AuthContext ctx = (AuthContext) context;
            // Arguments are read only inside this check, so with v unset even missing arguments
            // give false rather than an exception.
            if (ctx.v)
            {
                String email    = args[0].getAsString();
                String password = args[1].getAsString();
                success = ctx.controller().signInWithEmailAndPassword( email, password );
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
