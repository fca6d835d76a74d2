// Stand-in for Firebase Auth's GetTokenResult (see README).
package com.google.firebase.auth;

public class GetTokenResult
{
    GetTokenResult( String token )
    {
        _token = token;
    }

    public String getToken( )
    {
        return _token;
    }

    private final String _token;
}
