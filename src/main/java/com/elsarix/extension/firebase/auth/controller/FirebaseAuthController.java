/*
 * Wraps the FirebaseAuth singleton for the extension. Each request method starts an asynchronous
 * auth task and returns at once; when the task completes, the result is reported through the
 * extension context as a named event. The controller registers itself as an auth state listener at
 * construction, and dispose must be called to stop sign-in and sign-out events. User-level
 * operations are delegated to a FirebaseUserController that is created on first request and shared
 * afterwards.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.auth.events.FirebaseAuthEvent;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseAuthController extends ActivityStateListener implements FirebaseAuth.AuthStateListener
{
    public static final String TAG = FirebaseAuthController.class.getSimpleName();

    //
    //  Class
    //

    private IExtensionContext   _extContext;

    /**
     * Set once in the constructor and never cleared, not even by dispose. The auth methods test it
     * for null and answer false or null instead of calling through.
     */
    private FirebaseAuth        _auth;

    /**
     * Created lazily by user() and reused on every later call.
     */
    private FirebaseUserController _userController = null;



    public FirebaseAuthController (IExtensionContext context)
    {
        _extContext = context;
        _auth = FirebaseAuth.getInstance();
        // Registering here means onAuthStateChanged starts firing as soon as the controller
        // exists. Firebase also invokes the listener right after registration with the current
        // state.
        _auth.addAuthStateListener( this );
    }



    /**
     * Removes the listener added in the constructor so auth state events stop. The auth field
     * stays set, so the request methods still work afterwards.
     */
    public void dispose()
    {
        if (_auth != null)
            _auth.removeAuthStateListener( this );
    }



    public FirebaseUser getCurrentUser()
    {
        FREUtils.log( TAG, "getCurrentUser()" );
        return (_auth!=null) ? _auth.getCurrentUser() : null;
    }



    public boolean isSignedIn()
    {
        return _auth!=null && _auth.getCurrentUser()!=null;
    }



    /**
     * Returns true when the request was started, not when the account was created. The outcome
     * arrives later as the auth:createUserWithEmailAndPassword:complete event. Returns false only
     * when no auth instance is held, and then no event follows.
     */
    public boolean createUserWithEmailAndPassword (String email, String password)
    {
        // The password itself is not passed to the log; a fixed placeholder is printed in its
        // place.
        FREUtils.log( TAG, "createUserWithEmailAndPassword( %s, %s )", email, "XXXXXXXX" );

        boolean success = true;
        if (_auth!=null)
        {
            // Tying the listener to the activity lets the Tasks library drop the callback when
            // that activity stops, so the completion event is not sent if the activity stops
            // first.
            _auth.createUserWithEmailAndPassword( email, password )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<AuthResult> task)
                        {
                            FREUtils.log( TAG, "createUserWithEmailAndPassword():onComplete: %s", task.isSuccessful() ? "true" : "false" );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "createUserWithEmailAndPassword", task.getException() );
                            }
                            // Dispatched on both success and failure, so whether the call worked
                            // must be read from the payload built from the task.
                            _extContext.dispatchEvent( "auth:createUserWithEmailAndPassword:complete", FirebaseAuthEvent.formatAuthResultForEvent( task ) );
                        }
                    } );
        }
        else
        {
            success = false;
        }
        return success;
    }



    public boolean signInWithEmailAndPassword (String email, String password)
    {
        FREUtils.log( TAG, "signInWithEmailAndPassword( %s, %s )", email, "XXXXXXXX" );

        boolean success = true;
        if (_auth!=null)
        {
            _auth.signInWithEmailAndPassword( email, password )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<AuthResult> task)
                        {
                            FREUtils.log( TAG, "signInWithEmailAndPassword():onComplete:" + task.isSuccessful() );
                            if (!task.isSuccessful())
                            {
                                Log.w( TAG, "signInWithEmailAndPassword", task.getException() );
                            }
                            _extContext.dispatchEvent( "auth:signInWithEmailAndPassword:complete", FirebaseAuthEvent.formatAuthResultForEvent( task ) );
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
     * Same contract as the email methods, where true means started. Unlike them, a failed task is
     * not written to the warning log and is reported only through the completion event.
     */
    public boolean signInAnonymously()
    {
        FREUtils.log( TAG, "signInAnonymously()" );

        boolean success = false;
        if (_auth!=null)
        {
            _auth.signInAnonymously()
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<AuthResult> task)
                        {
                            FREUtils.log( TAG, "signInAnonymously():onComplete:" + task.isSuccessful() );
                            _extContext.dispatchEvent( "auth:signInAnonymously:complete", FirebaseAuthEvent.formatAuthResultForEvent( task ) );
                        }
                    } );
            success = true;
        }
        return success;
    }


    /**
     * The credential is forwarded as received. One built by
     * FirebaseUtils.authCredentialFromFREObject is null for an unrecognized providerId.
     */
    public boolean signInWithCredential( final AuthCredential credential )
    {
        FREUtils.log( TAG, "signInWithCredential()" );

        boolean success = false;
        if (_auth!=null)
        {
            _auth.signInWithCredential( credential )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<AuthResult> task)
                        {
                            FREUtils.log( TAG, "signInWithCredential():onComplete:" + task.isSuccessful() );
                            _extContext.dispatchEvent( "auth:signInWithCredential:complete", FirebaseAuthEvent.formatAuthResultForEvent( task ) );
                        }
                    } );
            success = true;
        }
        return success;
    }



    /**
     * Firebase signs out synchronously, so no completion event is sent here. Listeners learn of it
     * through onAuthStateChanged, which emits user:signout.
     */
    public boolean signOut()
    {
        boolean result = false;
        if (_auth!=null)
        {
            _auth.signOut();
            result = true;
        }
        return result;
    }



    public boolean sendPasswordResetEmail( String email )
    {
        FREUtils.log( TAG, "sendPasswordResetEmail( %s )", email );

        boolean success = true;
        if (_auth!=null)
        {
            _auth.sendPasswordResetEmail( email )
                    .addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<Void>()
                    {
                        @Override
                        public void onComplete (@NonNull Task<Void> task)
                        {
                            FREUtils.log( TAG, "sendPasswordResetEmail():onComplete:" + task.isSuccessful() );
                            // Uses formatResultForEvent rather than the auth-result variant
                            // because this task carries no AuthResult.
                            _extContext.dispatchEvent( "auth:sendPasswordResetEmail:complete", FirebaseAuthEvent.formatResultForEvent( task ) );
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
     * AuthStateListener
     * @param firebaseAuth
     */
    @Override
    public void onAuthStateChanged (@NonNull FirebaseAuth firebaseAuth)
    {
        // The generic change event goes out first. Then exactly one of user:signin or user:signout
        // is sent, depending on whether the passed-in instance has a current user. All three
        // payloads are empty strings.
        _extContext.dispatchEvent( "auth:authstate:changed", "" );

        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null)
        {
            FREUtils.log( TAG, "onAuthStateChanged(): signed in" );
            _extContext.dispatchEvent( "user:signin", "" );
        }
        else
        {
            FREUtils.log( TAG, "onAuthStateChanged(): signed out" );
            _extContext.dispatchEvent( "user:signout", "" );
        }
    }




    //
    //  Sub controllers
    //

    public FirebaseUserController user ()
    {
        // Lazy creation keeps one user controller per auth controller. It reads
        // FirebaseAuth.getInstance itself, so both act on the same signed-in user.
        if (_userController==null)
        {
            _userController = new FirebaseUserController( _extContext );
        }
        return _userController;
    }
}
