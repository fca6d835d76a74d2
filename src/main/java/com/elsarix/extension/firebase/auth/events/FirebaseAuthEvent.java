/*
 * Defines the event-name strings for authentication operations and turns a finished Task into a
 * small JSON payload for such an event. Each formatter reads the task's success flag and, on
 * failure, the exception's localized message. Both formatters catch every exception and return a
 * preset failure string, so neither throws.
 */
package com.elsarix.extension.firebase.auth.events;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

import org.json.JSONObject;

public class FirebaseAuthEvent
{
    /**
     * Listeners match on these string values, so changing a value changes what every listener has
     * to compare against.
     */
    public static final   String        AUTHSTATE_CHANGED                   = "auth:authstate:changed";
    public static final   String        CREATE_USER_WITH_EMAIL_COMPLETE     = "auth:createUserWithEmailAndPassword:complete";
    public static final   String        SIGNIN_WITH_CREDENTIAL_COMPLETE     = "auth:signInWithCredential:complete";
    public static final   String        SIGNIN_WITH_EMAIL_COMPLETE          = "auth:signInWithEmailAndPassword:complete";
    public static final   String        SIGNIN_ANONYMOUSLY_COMPLETE         = "auth:signInAnonymously:complete";
    public static final   String        SEND_PASSWORD_RESET_EMAIL_COMPLETE  = "auth:sendPasswordResetEmail:complete";



    /**
     * Returns {"success":true,"message":"success"} for a successful task, or
     * {"success":false,"message":<localized exception text>} otherwise. An exception while
     * building, such as a failed task with no exception, leaves the fallback string.
     */
    public static String formatAuthResultForEvent( Task<AuthResult> task )
    {
        // This value is kept if anything below throws, so callers always get a non-null string.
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
     * Gives the same output as formatAuthResultForEvent, but for tasks whose result type is Void.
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
