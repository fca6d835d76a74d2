/*
 * Asks the controller to sign out and returns its boolean, or false when v is unset.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.core.utils.FREUtils;

public class SignOutFunction
        implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            AuthContext ctx = (AuthContext) context;
            Boolean signedOut = false;
            if (ctx.v)
            {
                signedOut = ctx.controller().signOut();
            }

            // If signOut or newObject throws, FREUtils.handleException runs and result stays null.
            result = FREObject.newObject( signedOut );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }
        return result;
    }

}
