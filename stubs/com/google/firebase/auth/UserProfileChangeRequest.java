// Stand-in for Firebase Auth's UserProfileChangeRequest (see README): the profile fields to change.
package com.google.firebase.auth;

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

        public UserProfileChangeRequest build( )
        {
            return _request;
        }

        private final UserProfileChangeRequest _request = new UserProfileChangeRequest();
    }

    String _displayName;
    boolean _displayNameSet;
}
