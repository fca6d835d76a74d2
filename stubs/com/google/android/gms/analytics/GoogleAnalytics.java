// Stand-in for the analytics client's GoogleAnalytics (see README): keeps the trackers' hits in
// memory and writes each dispatched hit to the log as its parameters.
package com.google.android.gms.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics
{
    public static final String TAG = "GoogleAnalytics";

    /**
     * The one instance of the application.
     */
    public static GoogleAnalytics getInstance( Context context )
    {
        Context application = context.getApplicationContext();
        if (_instance == null || _instance._application != application)
        {
            _instance = new GoogleAnalytics( application );
        }
        return _instance;
    }

    private GoogleAnalytics( Context application )
    {
        _application = application;
    }

    public void setDryRun( boolean dryRun )
    {
        _dryRun = dryRun;
    }

    public boolean isDryRunEnabled( )
    {
        return _dryRun;
    }

    public void setAppOptOut( boolean optOut )
    {
        _appOptOut = optOut;
    }

    public boolean getAppOptOut( )
    {
        return _appOptOut;
    }

    /**
     * Queued hits are dispatched every period seconds; 0 or less stops that.
     */
    public void setLocalDispatchPeriod( int period )
    {
        _period = period;
        _handler.removeCallbacks( _dispatch );
        if (period > 0)
        {
            _handler.postDelayed( _dispatch, period * 1000L );
        }
    }

    public Tracker newTracker( String trackingId )
    {
        return new Tracker( this, trackingId );
    }

    /**
     * Sends the queued hits (to the log), or drops them in dry run.
     */
    public void dispatchLocalHits( )
    {
        for (Map<String, String> hit : _hits)
        {
            if (!_dryRun)
            {
                Log.i( TAG, hit.toString() );
            }
        }
        _hits.clear();
    }

    void queue( Map<String, String> hit )
    {
        _hits.add( hit );
    }

    /**
     * Puts the query parameters of url into params.
     */
    static void putCampaignParams( Map<String, String> params, String url )
    {
        Uri uri = Uri.parse( url );
        for (String name : uri.getQueryParameterNames())
        {
            params.put( name, uri.getQueryParameter( name ) );
        }
    }

    private static GoogleAnalytics _instance;

    private final Context _application;
    private final List<Map<String, String>> _hits = new ArrayList<Map<String, String>>();
    private final Handler _handler = new Handler( Looper.getMainLooper() );
    private final Runnable _dispatch = new Runnable()
    {
        @Override
        public void run( )
        {
            dispatchLocalHits();
            _handler.postDelayed( this, _period * 1000L );
        }
    };
    private boolean _dryRun;
    private boolean _appOptOut;
    private int _period;
}
