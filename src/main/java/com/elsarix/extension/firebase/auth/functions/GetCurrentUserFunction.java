/*
 * Returns the controller's current user as a JSON string built by FirebaseUtils.userToJSONObject.
 * The result is null when v is unset, when no user is signed in, or when an exception occurs.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.auth.AuthContext;
import com.elsarix.extension.firebase.auth.FirebaseUtils;
import com.elsarix.core.utils.FREUtils;
import com.google.firebase.auth.FirebaseUser;

public class GetCurrentUserFunction
        implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            AuthContext ctx = (AuthContext) context;
            if (ctx.v)
            {
                FirebaseUser user = ctx.controller().getCurrentUser();
                // With no signed-in user this returns a null FREObject, not an empty string, so
                // the caller has to handle null.
                if (user != null)
                {
                    result = FREObject.newObject( FirebaseUtils.userToJSONObject( user ).toString() );
                }
            }
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }
        return result;
    }

}
