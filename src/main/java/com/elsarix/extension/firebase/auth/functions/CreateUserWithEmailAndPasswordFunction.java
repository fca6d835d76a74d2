/*
 * Reads an email and a password from the first two arguments and asks the context's controller to
 * create an account, then returns the controller's boolean to the caller.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.core.utils.FREUtils;

public class CreateUserWithEmailAndPasswordFunction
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
            // Skipped unless VDKFunction has set the context's v to true. In that case false is
            // returned and args are never read.
            if (ctx.v)
            {
                String email    = args[0].getAsString();
                String password = args[1].getAsString();
                success = ctx.controller().createUserWithEmailAndPassword( email, password );
            }

            // If an exception is thrown, result stays null and FREUtils.handleException receives
            // the error.
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
