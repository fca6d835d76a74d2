// Stand-in for Firebase Performance's Trace (see README): counts in memory, logs what it would send.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace
{
    public static final String TAG = "FirebasePerformance";

    private final String _name;
    private final Map<String, Long> _counters = new LinkedHashMap<String, Long>();

    public Trace( String name )
    {
        _name = name;
    }

    public void start( )
    {
        _counters.clear();
    }

    public void stop( )
    {
        Log.i( TAG, "stop: " + _name + " " + _counters );
    }

    public void incrementCounter( String name )
    {
        incrementCounter( name, 1 );
    }

    public void incrementCounter( String name, long by )
    {
        // This counts whether or not the trace is running, while Firebase ignores increments
        // before start or after stop.
        _counters.merge( name, by, Long::sum );
    }
}
