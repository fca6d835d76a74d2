// Stand-in for the analytics client's Tracker (see README): its fields are kept by name, and
// each hit sent is queued with them on GoogleAnalytics.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Tracker
{
    Tracker( GoogleAnalytics analytics, String trackingId )
    {
        _analytics = analytics;
        _fields.put( "trackingId", trackingId );
    }

    public String get( String key )
    {
        return _fields.get( key );
    }

    public void setAppId( String value )
    {
        _fields.put( "appId", value );
    }

    public void setAppInstallerId( String value )
    {
        _fields.put( "appInstallerId", value );
    }

    public void setAppName( String value )
    {
        _fields.put( "appName", value );
    }

    public void setAppVersion( String value )
    {
        _fields.put( "appVersion", value );
    }

    public void setClientId( String value )
    {
        _fields.put( "clientId", value );
    }

    public void setEncoding( String value )
    {
        _fields.put( "encoding", value );
    }

    public void setHostname( String value )
    {
        _fields.put( "hostname", value );
    }

    public void enableAdvertisingIdCollection( boolean enable )
    {
        _fields.put( "advertisingIdCollection", String.valueOf( enable ) );
    }

    public void enableAutoActivityTracking( boolean enable )
    {
        _fields.put( "autoActivityTracking", String.valueOf( enable ) );
    }

    public void enableExceptionReporting( boolean enable )
    {
        _fields.put( "exceptionReporting", String.valueOf( enable ) );
    }

    /**
     * The query parameters of uri go with the next hit sent.
     */
    public void setCampaignParamsOnNextHit( Uri uri )
    {
        _campaign = uri;
    }

    /**
     * Queues the tracker's fields with params; nothing is queued while the app is opted out.
     */
    public void send( Map<String, String> params )
    {
        Map<String, String> hit = new TreeMap<String, String>( _fields );
        if (_campaign != null)
        {
            GoogleAnalytics.putCampaignParams( hit, _campaign.toString() );
            _campaign = null;
        }
        hit.putAll( params );
        if (!_analytics.getAppOptOut())
        {
            _analytics.queue( hit );
        }
    }

    private final GoogleAnalytics _analytics;
    private final Map<String, String> _fields = new HashMap<String, String>();
    private Uri _campaign;
}
