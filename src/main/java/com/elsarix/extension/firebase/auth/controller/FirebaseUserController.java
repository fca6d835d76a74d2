/*
 * Performs operations on whichever user is currently signed in to the default FirebaseAuth
 * instance, covering tokens, account fields, linked credentials, verification and deletion. Each
 * request method looks up the current user at call time, starts a Firebase task and returns at
 * once. When the task completes, it dispatches a user event whose payload is formatted by
 * FirebaseUserEvent. A false return means there was no auth instance or no signed-in user, so
 * nothing was started and no event will follow. No user is cached, so a sign-out between calls is
 * seen by the next call.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.events.FirebaseUserEvent;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public class FirebaseUserController
{
    public static final String TAG = FirebaseUserController.class.getSimpleName();

    //
    //  Class
    //

    private IExtensionContext   _extContext;

    /**
     * Fetched once in the constructor. The signed-in user is not stored but read again from this
     * instance on each call.
     */
    private FirebaseAuth        _auth;


    public FirebaseUserController (IExtensionContext context)
    {
        _extContext = context;
        _auth = FirebaseAuth.getInstance();
    }



    /**
     * forceRefresh is passed to Firebase unchanged: false allows a cached token that is still
     * valid, and true fetches a new one from the server. The result comes back as
     * user:getToken:complete, formatted by formatGetTokenResultForEvent.
     */
    public boolean getToken( final boolean forceRefresh )
    {
        boolean success;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().getToken( forceRefresh )
                .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<GetTokenResult>()
                {
                    @Override
                    public void onComplete (@NonNull Task<GetTokenResult> task)
                    {
                        FREUtils.log( TAG, "getToken():onComplete():" + task.isSuccessful() );
                        if (!task.isSuccessful())
                        {
                            Log.w( TAG, "getToken", task.getException() );
                        }
                        _extContext.dispatchEvent( "user:getToken:complete", FirebaseUserEvent.formatGetTokenResultForEvent( task ) );
                    }
                } );
            success = true;
        }
        else
        {
            success = false;
        }
        return success;
    }



    /**
     * Returns true as soon as the request is started. Firebase can still reject the change, for
     * example when the last sign-in is too old, and that shows only in the completion event.
     */
    public boolean updateEmail( String email )
    {
        FREUtils.log( TAG, "updateEmail( %s )", email );

        boolean success = true;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().updateEmail( email )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "updateEmail():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "updateEmail", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:updateEmail:complete", FirebaseUserEvent.formatResultForEvent( task ) );
                        }
                    } );
        }
        else
        {
            success = false;
        }
        return success;
    }



    public boolean updatePassword( String password )
    {
        // The new password is kept out of the log by printing a fixed placeholder instead.
        FREUtils.log( TAG, "updatePassword( %s )", "XXXXXXXX" );

        boolean success = true;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().updatePassword( password )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "updatePassword():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "updatePassword", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:updatePassword:complete", FirebaseUserEvent.formatResultForEvent( task ) );
                        }
                    } );
        }
        else
        {
            success = false;
        }
        return success;
    }



    /**
     * The caller builds the UserProfileChangeRequest, and Firebase changes only the fields set on
     * it. True here again means only that the request was started.
     */
    public boolean updateProfile( UserProfileChangeRequest profile )
    {
        FREUtils.log( TAG, "updateProfile()" );

        boolean success = false;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().updateProfile( profile )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "updateProfile():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "updateProfile", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:updateProfile:complete", FirebaseUserEvent.formatResultForEvent( task ) );
                        }
                    } );
            success = true;
        }
        return success;
    }



    /**
     * The completion event is dispatched whatever the outcome, after a warning log on failure, so
     * the caller must inspect the payload to know whether the account was removed.
     */
    public boolean deleteUser()
    {
        FREUtils.log( TAG, "deleteUser()" );

        boolean success = false;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().delete()
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "deleteUser():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "deleteUser", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:deleteUser:complete", FirebaseUserEvent.formatResultForEvent( task ) );
                        }
                    } );
            success = true;
        }
        return success;
    }



    public boolean isAnonymous()
    {
        // Answers false both when nobody is signed in and when the signed-in user is not
        // anonymous, so false alone does not tell the two apart.
        return (_auth!=null && _auth.getCurrentUser()!=null) ? _auth.getCurrentUser().isAnonymous() : false;
    }



    /**
     * getProvider is called on the credential before any other check, so a null credential throws
     * here even when no user is signed in.
     */
    public boolean linkWithCredential( AuthCredential authCredential )
    {
        FREUtils.log( TAG, "linkWithCredential( %s )", authCredential.getProvider() );

        boolean success;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            // getClass equality matches only these exact classes, not subclasses. For them the
            // email or placeholders are logged; any other credential type logs nothing beyond the
            // provider line above.
            if (authCredential.getClass() == EmailAuthCredential.class)
            {
                FREUtils.log( TAG, "email    = %s", ((EmailAuthCredential)authCredential).getEmail() );
                FREUtils.log( TAG, "password = %s", "XXXXXXXX" );
            }
            else if (authCredential.getClass() == GoogleAuthCredential.class)
            {
                FREUtils.log( TAG, "idToken     = %s", "XXXXXXXX" );
                FREUtils.log( TAG, "accessToken = %s", "XXXXXXXX" );
            }

            // Linking adds the credential's provider to the current user. The resulting AuthResult
            // is formatted with formatAuthResultForEvent, the same formatter unlink uses.
            _auth.getCurrentUser().linkWithCredential( authCredential )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<AuthResult> task)
                        {
                            FREUtils.log( TAG, "linkWithCredential():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "linkWithCredential", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:linkWithCredential:complete", FirebaseUserEvent.formatAuthResultForEvent( task ) );
                        }
                    } );
            success = true;
        }
        else
        {
            success = false;
        }
        return success;
    }



    /**
     * Has the same null-credential precondition as linkWithCredential because the provider is
     * logged first. The task is a Void task, so its event uses formatResultForEvent.
     */
    public boolean reauthenticate( AuthCredential authCredential )
    {
        FREUtils.log( TAG, "reauthenticate( %s )", authCredential.getProvider() );

        boolean success = true;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().reauthenticate( authCredential )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "reauthenticate():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "reauthenticate", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:reauthenticate:complete", FirebaseUserEvent.formatResultForEvent( task ) );
                        }
                    } );
        }
        else
        {
            success = false;
        }
        return success;
    }



    /**
     * Sends to the address on the current user record. The event reports only whether the send
     * request succeeded.
     */
    public boolean sendEmailVerification()
    {
        FREUtils.log( TAG, "sendEmailVerification()" );

        boolean success = false;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().sendEmailVerification()
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "sendEmailVerification():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "sendEmailVerification", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:sendEmailVerification:complete", FirebaseUserEvent.formatResultForEvent( task ) );
                        }
                    } );
            success = true;
        }
        return success;
    }



    /**
     * provider is a provider id string such as google.com, matching the ids used in FirebaseUtils.
     * The task yields an AuthResult, so its event is formatted the same way as linkWithCredential.
     */
    public boolean unlink( String provider )
    {
        FREUtils.log( TAG, "unlink( %s )", provider );

        boolean success = true;
        if (_auth!=null && _auth.getCurrentUser()!=null)
        {
            _auth.getCurrentUser().unlink( provider )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<AuthResult> task)
                        {
                            FREUtils.log( TAG, "unlink():onComplete():" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "unlink", task.getException() );
                            }
                            _extContext.dispatchEvent( "user:unlink:complete", FirebaseUserEvent.formatAuthResultForEvent( task ) );
                        }
                    } );
        }
        else
        {
            success = false;
        }
        return success;
    }
}
