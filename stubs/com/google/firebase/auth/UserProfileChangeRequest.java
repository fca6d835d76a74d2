// Stand-in for Firebase Auth's UserProfileChangeRequest (see README): the profile fields to change.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest
{
    public static class Builder
    {
        public Builder setDisplayName( String displayName )
        {
            _request._displayName = displayName;
            _request._displayNameSet = true;
            return this;
        }

        public Builder setPhotoUri( Uri photoUri )
        {
            _request._photoUri = photoUri;
            _request._photoUriSet = true;
            return this;
        }

        public UserProfileChangeRequest build( )
        {
            return _request;
        }

        private final UserProfileChangeRequest _request = new UserProfileChangeRequest();
    }

    String _displayName;
    boolean _displayNameSet;
    Uri _photoUri;
    boolean _photoUriSet;
}
