// Stand-in for Firebase Auth's TwitterAuthProvider (see README).
package com.google.firebase.auth;

public class TwitterAuthProvider
{
    /**
     * The token names the account; only the provider itself would check the secret.
     */
    public static AuthCredential getCredential( String token, String secret )
    {
        return new AuthCredential( "twitter.com", token );
    }
}
