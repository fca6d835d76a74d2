// Stand-in for Firebase Auth's FirebaseAuth (see README): the accounts, the signed-in user and the
// auth state listeners, kept in memory.
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth
{
    public static final String TAG = "FirebaseAuth";

    public interface AuthStateListener
    {
        void onAuthStateChanged( FirebaseAuth firebaseAuth );
    }


    public static FirebaseAuth getInstance( )
    {
        return INSTANCE;
    }

    /**
     * The listener is called at once, and again at each sign-in and sign-out.
     */
    public void addAuthStateListener( AuthStateListener listener )
    {
        _listeners.add( listener );
        listener.onAuthStateChanged( this );
    }

    public void removeAuthStateListener( AuthStateListener listener )
    {
        _listeners.remove( listener );
    }

    public FirebaseUser getCurrentUser( )
    {
        return _currentUser;
    }

    /**
     * Makes an account for the email and signs it in.
     */
    public Task<AuthResult> createUserWithEmailAndPassword( final String email, final String password )
    {
        return task( () ->
        {
            FirebaseUser user = new FirebaseUser();
            user.link( new EmailAuthCredential( email, password ) );
            return signIn( user );
        } );
    }

    public Task<AuthResult> signInWithEmailAndPassword( String email, String password )
    {
        return signInWithCredential( new EmailAuthCredential( email, password ) );
    }

    /**
     * Signs in a new account that no provider is linked to.
     */
    public Task<AuthResult> signInAnonymously( )
    {
        return task( () -> signIn( new FirebaseUser() ) );
    }

    /**
     * A provider's token seen for the first time makes a new account for it.
     */
    public Task<AuthResult> signInWithCredential( final AuthCredential credential )
    {
        return task( () ->
        {
            FirebaseUser user = account( credential );
            if (user == null)
            {
                user = new FirebaseUser();
                user.link( credential );
            }
            return signIn( user );
        } );
    }

    public void signOut( )
    {
        _currentUser = null;
        changed();
    }

    public Task<Void> sendPasswordResetEmail( final String email )
    {
        return task( () ->
        {
            if (!_accounts.containsKey( AuthCredential.key( "password", email ) )) throw new Exception( "unknown email: " + email );
            Log.i( TAG, "password reset email to " + email );
            return null;
        } );
    }


    /**
     * The account the credential names, or null for a provider's token not seen yet. An email
     * must name an account, and the password must match.
     */
    FirebaseUser account( AuthCredential credential ) throws Exception
    {
        credential.check();
        FirebaseUser user = _accounts.get( credential.key() );
        if (credential instanceof EmailAuthCredential)
        {
            if (user == null) throw new Exception( "unknown email: " + ((EmailAuthCredential) credential).getEmail() );
            if (!((EmailAuthCredential) credential)._password.equals( user._password )) throw new Exception( "wrong password" );
        }
        return user;
    }

    private AuthResult signIn( FirebaseUser user )
    {
        _currentUser = user;
        changed();
        return new AuthResult();
    }

    private void changed( )
    {
        for (AuthStateListener listener : _listeners)
        {
            listener.onAuthStateChanged( this );
        }
    }

    /**
     * A completed task holding what work returns, or the exception it throws.
     */
    static <T> Task<T> task( Callable<T> work )
    {
        try
        {
            return new Task<T>( work.call(), null );
        }
        catch (Exception e)
        {
            return new Task<T>( null, e );
        }
    }


    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /**
     * Each account under "provider:id" for every provider linked to it ("password:" + email).
     */
    final Map<String, FirebaseUser> _accounts = new HashMap<String, FirebaseUser>();

    private final List<AuthStateListener> _listeners = new CopyOnWriteArrayList<AuthStateListener>();

    private FirebaseUser _currentUser;
}
