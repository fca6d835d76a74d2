// Stand-in for Firebase Auth's GoogleAuthProvider (see README).
package com.google.firebase.auth;

public class GoogleAuthProvider
{
    public static AuthCredential getCredential( String idToken, String accessToken )
    {
        return new GoogleAuthCredential( idToken, accessToken );
    }
}
