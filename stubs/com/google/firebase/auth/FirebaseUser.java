// Stand-in for Firebase Auth's FirebaseUser (see README): an account kept in memory, with the
// providers linked to it.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseUser
{
    public String getUid( )
    {
        return _uid;
    }

    public String getEmail( )
    {
        return _email;
    }

    public String getDisplayName( )
    {
        return _displayName;
    }

    /**
     * No account here has a photo: nothing in the project sets one.
     */
    public Uri getPhotoUrl( )
    {
        return null;
    }

    public List<UserInfo> getProviderData( )
    {
        List<UserInfo> data = new ArrayList<UserInfo>();
        for (Map.Entry<String, String> provider : _providers.entrySet())
        {
            data.add( new UserInfo( this, provider.getKey(), provider.getValue() ) );
        }
        return data;
    }

    /**
     * A user that no provider is linked to is anonymous.
     */
    public boolean isAnonymous( )
    {
        return _providers.isEmpty();
    }

    /**
     * The token stays the same until a refresh is forced.
     */
    public Task<GetTokenResult> getToken( final boolean forceRefresh )
    {
        return FirebaseAuth.task( () ->
        {
            // The token is a random UUID, not a signed ID token as Firebase issues, and here it
            // never expires on its own.
            if (forceRefresh || _token == null) _token = UUID.randomUUID().toString();
            return new GetTokenResult( _token );
        } );
    }

    public Task<Void> updateEmail( final String email )
    {
        return FirebaseAuth.task( () ->
        {
            // Only an empty email fails here, while Firebase also rejects a badly formed email and
            // may require a recent sign-in.
            if (email == null || email.isEmpty()) throw new Exception( "empty email" );
            String id = _providers.get( "password" );
            if (id != null)
            {
                link( new EmailAuthCredential( email, _password ) );
                FirebaseAuth.getInstance()._accounts.remove( AuthCredential.key( "password", id ) );
            }
            _email = email;
            return null;
        } );
    }

    public Task<Void> updatePassword( final String password )
    {
        return FirebaseAuth.task( () ->
        {
            // Only an empty password fails here, while Firebase also rejects one shorter than six
            // characters and may require a recent sign-in.
            if (password == null || password.isEmpty()) throw new Exception( "empty password" );
            _password = password;
            return null;
        } );
    }

    /**
     * Changes only the fields the request sets.
     */
    public Task<Void> updateProfile( final UserProfileChangeRequest request )
    {
        return FirebaseAuth.task( () ->
        {
            if (request._displayNameSet) _displayName = request._displayName;
            return null;
        } );
    }

    /**
     * Removes the account, and signs it out when it is the signed-in one.
     */
    public Task<Void> delete( )
    {
        return FirebaseAuth.task( () ->
        {
            for (String provider : new ArrayList<String>( _providers.keySet() ))
            {
                drop( provider );
            }
            FirebaseAuth auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() == this) auth.signOut();
            return null;
        } );
    }

    public Task<AuthResult> linkWithCredential( final AuthCredential credential )
    {
        return FirebaseAuth.task( () ->
        {
            if (_providers.containsKey( credential.getProvider() )) throw new Exception( "provider already linked: " + credential.getProvider() );
            link( credential );
            return new AuthResult();
        } );
    }

    /**
     * Succeeds when the credential signs in to this account.
     */
    public Task<Void> reauthenticate( final AuthCredential credential )
    {
        return FirebaseAuth.task( () ->
        {
            if (FirebaseAuth.getInstance().account( credential ) != this) throw new Exception( "no such linked provider: " + credential.getProvider() );
            return null;
        } );
    }

    public Task<Void> sendEmailVerification( )
    {
        return FirebaseAuth.task( () ->
        {
            if (_email == null) throw new Exception( "no email" );
            // Only logs, where Firebase would send the verification email.
            Log.i( FirebaseAuth.TAG, "verification email to " + _email );
            return null;
        } );
    }

    public Task<AuthResult> unlink( final String provider )
    {
        return FirebaseAuth.task( () ->
        {
            drop( provider );
            return new AuthResult();
        } );
    }


    /**
     * Links the credential's provider to this account, which the credential then names.
     */
    void link( AuthCredential credential ) throws Exception
    {
        credential.check();
        Map<String, FirebaseUser> accounts = FirebaseAuth.getInstance()._accounts;
        if (accounts.containsKey( credential.key() )) throw new Exception( (credential instanceof EmailAuthCredential ? "email" : credential.getProvider() + " account") + " already in use" );
        accounts.put( credential.key(), this );
        _providers.put( credential.getProvider(), credential._id );
        if (credential instanceof EmailAuthCredential)
        {
            _email = credential._id;
            _password = ((EmailAuthCredential) credential)._password;
        }
    }

    private void drop( String provider ) throws Exception
    {
        String id = _providers.remove( provider );
        if (id == null) throw new Exception( "no such linked provider: " + provider );
        FirebaseAuth.getInstance()._accounts.remove( AuthCredential.key( provider, id ) );
    }


    private final String _uid = UUID.randomUUID().toString();
    private String _email;
    private String _displayName;
    String _password;
    private String _token;

    /**
     * The id (email or token) of the account at each linked provider.
     */
    private final Map<String, String> _providers = new LinkedHashMap<String, String>();
}
