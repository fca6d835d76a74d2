// Stand-in for Firebase Auth's AuthCredential (see README): a provider and the token or email
// that names an account there.
package com.google.firebase.auth;

public class AuthCredential
{
    AuthCredential( String provider, String id )
    {
        _provider = provider;
        _id = id;
    }

    public String getProvider( )
    {
        return _provider;
    }

    /**
     * Throws when the credential names no account.
     */
    void check( ) throws Exception
    {
        if (_id == null || _id.isEmpty()) throw new Exception( "no token for " + _provider );
    }

    String key( )
    {
        return key( _provider, _id );
    }

    static String key( String provider, String id )
    {
        return provider + ":" + id;
    }

    final String _provider;
    final String _id;
}
