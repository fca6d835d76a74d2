/*
 * Converts the first argument into an AuthCredential with
 * FirebaseUtils.authCredentialFromFREObject, signs in with it through the controller and returns a
 * boolean.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.elsarix.core.utils.FREUtils;
import com.google.firebase.auth.AuthCredential;

public class SignInWithCredentialFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            AuthContext ctx = (AuthContext) context;
            Boolean success = false;
            if (ctx.v)
            {
                // The conversion runs only after the v check passes, so with v unset the argument
                // is never examined.
                AuthCredential credential = FirebaseUtils.authCredentialFromFREObject( args[0] );
                // When the converter returns null, false is returned and the controller is never
                // called.
                if (credential != null)
                {
                    success = ctx.controller().signInWithCredential( credential );
                }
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
