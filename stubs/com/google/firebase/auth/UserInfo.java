// Stand-in for Firebase Auth's UserInfo (see README): a user as one linked provider knows it.
package com.google.firebase.auth;

import android.net.Uri;

public class UserInfo
{
    UserInfo( FirebaseUser user, String providerId, String uid )
    {
        _user = user;
        _providerId = providerId;
        _uid = uid;
    }

    public String getProviderId( )
    {
        return _providerId;
    }

    /**
     * The email or token that names the account at the provider.
     */
    public String getUid( )
    {
        return _uid;
    }

    public String getDisplayName( )
    {
        return _user.getDisplayName();
    }

    public String getEmail( )
    {
        return _user.getEmail();
    }

    /**
     * Nobody can follow a verification link here, so no email gets verified.
     */
    public boolean isEmailVerified( )
    {
        return false;
    }

    public Uri getPhotoUrl( )
    {
        return _user.getPhotoUrl();
    }

    private final FirebaseUser _user;
    private final String _providerId;
    private final String _uid;
}
