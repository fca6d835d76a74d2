// Stand-in for the Facebook SDK's FacebookSdk settings (see README): keeps them, logs each change.
package com.facebook;

import android.util.Log;

public class FacebookSdk
{
    public static final String TAG = "FacebookSdk";

    /**
     * Held only in memory, unlike the Facebook SDK, which saves these settings across launches.
     */
    private static boolean autoInitEnabled;
    private static boolean autoLogAppEventsEnabled;
    private static boolean advertiserIDCollectionEnabled;

    public static void setAutoInitEnabled( boolean enabled )
    {
        autoInitEnabled = enabled;
        Log.i( TAG, "autoInitEnabled=" + autoInitEnabled );
    }

    public static void setAutoLogAppEventsEnabled( boolean enabled )
    {
        autoLogAppEventsEnabled = enabled;
        Log.i( TAG, "autoLogAppEventsEnabled=" + autoLogAppEventsEnabled );
    }

    public static void setAdvertiserIDCollectionEnabled( boolean enabled )
    {
        advertiserIDCollectionEnabled = enabled;
        Log.i( TAG, "advertiserIDCollectionEnabled=" + advertiserIDCollectionEnabled );
    }
}
