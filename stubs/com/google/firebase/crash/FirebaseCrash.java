// Stand-in for Firebase crash reporting (see README): writes what it would report to the log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash
{
    public static final String TAG = "FirebaseCrash";

    public static void log( String message )
    {
        Log.i( TAG, "log: " + message );
    }

    public static void report( Throwable e )
    {
        Log.e( TAG, "report: " + e.getMessage(), e );
    }
}
