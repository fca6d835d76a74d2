// Stand-in for Firebase Auth's EmailAuthCredential (see README): an email and its password.
package com.google.firebase.auth;

public class EmailAuthCredential extends AuthCredential
{
    EmailAuthCredential( String email, String password )
    {
        super( "password", email );
        _password = password;
    }

    public String getEmail( )
    {
        return _id;
    }

    @Override
    void check( ) throws Exception
    {
        if (_id == null || _id.isEmpty() || _password == null || _password.isEmpty()) throw new Exception( "empty email or password" );
    }

    final String _password;
}
