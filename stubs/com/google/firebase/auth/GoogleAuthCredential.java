// Stand-in for Firebase Auth's GoogleAuthCredential (see README): the account is named by the ID
// token, or by the access token when there is no ID token.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential
{
    GoogleAuthCredential( String idToken, String accessToken )
    {
        super( "google.com", idToken != null ? idToken : accessToken );
    }
}
