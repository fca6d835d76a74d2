/*
 * Passes each boolean straight to the matching FacebookSdk setter and keeps no state of its own.
 */
package com.elsarix.extension.facebookapi.controller;

import com.facebook.FacebookSdk;

/**
 * Hands the app-events flags to the SDK's settings.
 */
public class AppEventsController
{
    public void setAutoInitEnabled( boolean enabled )
    {
        // The SDK setters are static, so each flag applies to the whole app, not only to this
        // context.
        FacebookSdk.setAutoInitEnabled( enabled );
    }

    public void setAutoLogAppEventsEnabled( boolean enabled )
    {
        FacebookSdk.setAutoLogAppEventsEnabled( enabled );
    }

    public void setAdvertiserIDCollectionEnabled( boolean enabled )
    {
        FacebookSdk.setAdvertiserIDCollectionEnabled( enabled );
    }

}
