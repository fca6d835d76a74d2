// Stand-in for Firebase Auth's GithubAuthProvider (see README).
package com.google.firebase.auth;

public class GithubAuthProvider
{
    public static AuthCredential getCredential( String token )
    {
        return new AuthCredential( "github.com", token );
    }
}
