/*
 * Holds the event names for operations on the signed-in user and formats their completed tasks as
 * JSON payloads. formatAuthResultForEvent and formatResultForEvent build a {success, message}
 * object. formatGetTokenResultForEvent also adds a data field that carries the token string, or an
 * empty string on failure. Each formatter catches every exception and falls back to a fixed
 * failure string, so none of them throws.
 */
package com.elsarix.extension.firebase.auth.events;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

public class FirebaseUserEvent
{

    /**
     * SIGN_IN and SIGN_OUT have no ':complete' suffix, unlike the completion codes for each
     * operation below them.
     */
    public static final String SIGN_IN                              = "user:signin";
    public static final String SIGN_OUT                             = "user:signout";
    public static final String UPDATE_EMAIL_COMPLETE                = "user:updateEmail:complete";
    public static final String UPDATE_PASSWORD_COMPLETE             = "user:updatePassword:complete";
    public static final String UPDATE_PROFILE_COMPLETE              = "user:updateProfile:complete";
    public static final String REAUTHENTICATE_COMPLETE              = "user:reauthenticate:complete";
    public static final String DELETE_USER_COMPLETE                 = "user:deleteUser:complete";
    public static final String SEND_EMAIL_VERIFICATION_COMPLETE     = "user:sendEmailVerification:complete";
    public static final String GET_TOKEN_COMPLETE                   = "user:getToken:complete";
    public static final String LINK_WITH_CREDENTIAL_COMPLETE        = "user:linkWithCredential:complete";
    public static final String UNLINK_COMPLETE                      = "user:unlink:complete";


    /**
     * For tasks that yield an AuthResult. The result itself is never inspected; only the success
     * flag and the exception message reach the payload.
     */
    public static String formatAuthResultForEvent( Task<AuthResult> task )
    {
        String json = "{ success: false }";

        try
        {
            JSONObject result = new JSONObject();

            result.put( "success", task.isSuccessful() );
            if (!task.isSuccessful())
            {
                result.put( "message", task.getException().getLocalizedMessage() );
            }
            else
            {
                result.put( "message", "success" );
            }

            json = result.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * A success payload looks like {"success":true,"data":"<token>","message":"success"}. Both
     * branches set data, so a receiver can read it before it checks success.
     */
    public static String formatGetTokenResultForEvent( Task<GetTokenResult> task )
    {
        String json = "{ success: false }";

        try
        {
            JSONObject result = new JSONObject();

            result.put( "success", task.isSuccessful() );
            if (!task.isSuccessful())
            {
                // An empty data value on failure gives the payload the same keys as in the success
                // case.
                result.put( "data", "" );
                result.put( "message", task.getException().getLocalizedMessage() );
            }
            else
            {
                // getResult is called only on the success branch, because on a failed task it
                // throws instead of returning a value.
                result.put( "data", task.getResult().getToken() );
                result.put( "message", "success" );
            }

            json = result.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * For tasks with no result value. The JSON it builds has the same shape as the one from
     * formatAuthResultForEvent.
     */
    public static String formatResultForEvent( Task<Void> task )
    {
        String json = "{ success: false }";

        try
        {
            JSONObject result = new JSONObject();

            result.put( "success", task.isSuccessful() );
            if (!task.isSuccessful())
            {
                result.put( "message", task.getException().getLocalizedMessage() );
            }
            else
            {
                result.put( "message", "success" );
            }

            json = result.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return json;
    }


}
