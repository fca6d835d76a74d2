/*
 * Converts between AIR extension objects and Firebase auth types. An FREObject describing a
 * sign-in credential becomes an AuthCredential chosen by its providerId. A FirebaseUser becomes a
 * JSONObject holding its profile fields and a providers array. Both methods are static and keep no
 * state, so callers can use them in any order.
 */
package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREObject;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GithubAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUtils
{
    /**
     * Picks the provider factory by comparing providerId against five fixed strings. Any other id
     * falls through every branch and the method returns null, so callers must expect a null
     * credential. An optional field becomes a null argument when getProperty yields null for it.
     */
    public static AuthCredential authCredentialFromFREObject( FREObject credential ) throws Exception
    {
        AuthCredential authCredential = null;

        // providerId is read without a null guard, so the object must carry it: if getProperty
        // yields null here, getAsString throws NullPointerException, which leaves through the
        // throws clause.
        String providerId = credential.getProperty( "providerId").getAsString();
        if (providerId.equals( "password" ))
        {
            authCredential = EmailAuthProvider.getCredential(
                    (credential.getProperty( "email" )==null)?null:credential.getProperty("email").getAsString(),
                    (credential.getProperty( "password" )==null)?null:credential.getProperty("password").getAsString()
            );
        }
        else if (providerId.equals( "google.com" ))
        {
            // Google is the only branch that also turns empty strings into null: an empty idToken
            // with an accessToken of abc reaches GoogleAuthProvider as (null, abc), so a caller
            // can fill in just one of the two tokens.
            String idToken = (credential.getProperty("idToken")==null) ? null : credential.getProperty("idToken").getAsString();
            String accessToken = (credential.getProperty("accessToken")==null) ? null : credential.getProperty("accessToken").getAsString();
            authCredential = GoogleAuthProvider.getCredential(
                    ((idToken!=null && idToken.length()==0) ? null : idToken),
                    ((accessToken!=null && accessToken.length()==0) ? null : accessToken)
            );
        }
        else if (providerId.equals( "facebook.com" ))
        {
            authCredential = FacebookAuthProvider.getCredential(
                    (credential.getProperty( "accessToken" )==null)?null:credential.getProperty("accessToken").getAsString()
            );
        }
        else if (providerId.equals( "twitter.com" ))
        {
            authCredential = TwitterAuthProvider.getCredential(
                    (credential.getProperty( "token" )==null)?null:credential.getProperty("token").getAsString(),
                    (credential.getProperty( "secret" )==null)?null:credential.getProperty("secret").getAsString()
            );
        }
        else if (providerId.equals( "github.com" ))
        {
            authCredential = GithubAuthProvider.getCredential(
                    (credential.getProperty( "token" )==null)?null:credential.getProperty("token").getAsString()
            );
        }

        return authCredential;
    }



    /**
     * Builds the user object from the top-level profile, then appends one object per entry of
     * getProviderData, in the order returned, under the key providers.
     */
    public static JSONObject userToJSONObject (FirebaseUser user) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put( "identifier", user.getUid() );
        json.put( "email", user.getEmail() );
        json.put( "displayName", user.getDisplayName() );
        // getPhotoUrl returns a Uri, so it is stored as its string form and skipped when absent;
        // email and displayName are put as returned, and org.json drops a key whose put value is
        // null.
        if (user.getPhotoUrl()!=null)
            json.put( "photoUrl", user.getPhotoUrl().toString() );

        JSONArray providers = new JSONArray();
        for (UserInfo provider : user.getProviderData())
        {
            JSONObject providerJson = new JSONObject();
            providerJson.put( "providerId", provider.getProviderId() );
            providerJson.put( "identifier", provider.getUid() );
            providerJson.put( "displayName", provider.getDisplayName() );
            providerJson.put( "email", provider.getEmail() );
            // isEmailVerified is a primitive boolean, so it is present in each provider object,
            // unlike the nullable string fields.
            providerJson.put( "isEmailVerified", provider.isEmailVerified() );
            if (provider.getPhotoUrl()!=null)
                providerJson.put( "photoUrl", provider.getPhotoUrl().toString() );
            providers.put( providerJson );
        }
        json.put( "providers", providers );

        return json;
    }

}
