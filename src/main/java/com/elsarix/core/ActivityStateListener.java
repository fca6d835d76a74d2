package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;

/**
 * Adapter for the AIR activity callbacks: every method does nothing, so a subclass overrides only
 * what it needs.
 */
public class ActivityStateListener implements ActivityResultCallback, StateChangeCallback
{
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    }

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
    }

    @Override
    public void onConfigurationChanged( Configuration config )
    {
    }
}
