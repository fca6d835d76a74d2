/*
 * Reads the first argument as a string, passes it to the controller's sendPasswordResetEmail and
 * returns the boolean it gets back.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.core.utils.FREUtils;

public class SendPasswordResetEmailFunction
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
            if (ctx.v)
            {
                // A missing first argument throws here, and the exception goes to handleException,
                // which leaves a null result. Any extra arguments are ignored.
                String email = args[0].getAsString();
                success = ctx.controller().sendPasswordResetEmail( email );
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
