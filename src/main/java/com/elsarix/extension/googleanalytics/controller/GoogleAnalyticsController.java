/*
 * Wraps the Google Analytics SDK for the extension. Each setting or query method logs the call,
 * gets the shared GoogleAnalytics instance for the activity and forwards to it. Trackers are
 * cached in a list keyed by tracking ID, so repeated lookups for one ID return the same
 * TrackerController. The install referrer comes from the app's private preferences, not from the
 * SDK.
 */
package com.elsarix.extension.googleanalytics.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class GoogleAnalyticsController
{
	public static final String TAG						= GoogleAnalyticsController.class.getSimpleName();



	public GoogleAnalyticsController( Activity activity, IExtensionContext dispatcher )
	{
		// Every later SDK and preferences call uses this activity as its Context.
		this._activity = activity;
		this._trackers = new ArrayList<TrackerController>();
	}


	
	public void setDryRun( boolean enable )
	{
		FREUtils.log( TAG, "setDryRun( %b )", enable );
		
		// getInstance returns one shared object per app, so this setting applies to every tracker.
		GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
		ga.setDryRun( enable );
	}

	
	
	public boolean isDryRunEnabled()
	{
		FREUtils.log( TAG, "isDryRunEnabled()" );
		
		GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
		return ga.isDryRunEnabled();
	}

	
	
	public void setAppOptOut( boolean enable )
	{
		FREUtils.log( TAG, "setAppOptOut( %b )", enable );
		
		GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
		ga.setAppOptOut( enable );		
	}
	
	
	
	public boolean getAppOptOut()
	{
		GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
		boolean result = ga.getAppOptOut();
		FREUtils.log( TAG, "getAppOptOut()=%b", result );
		return result;
	}

	
	
	/**
	 * Set the local dispatch period of the GoogleAnalytics object in seconds
	 * @param period	period in seconds
	 */
	public void setLocalDispatchPeriod( int period )
	{
		FREUtils.log( TAG, "setLocalDispatchPeriod( %d )", period );
		
		GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
		ga.setLocalDispatchPeriod( period );
		
	}
	
	
	
	public void dispatchLocalHits()
	{
		FREUtils.log( TAG, "dispatchLocalHits()" );
		
		GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
		ga.dispatchLocalHits();
	}
	
	
	
	
	
	public String getInstallReferrer()
	{
		// Returned when the key is absent or reading the preferences throws, so callers get ""
		// rather than an exception.
		String referrer = "";
		
		try
		{
			SharedPreferences prefs = _activity.getSharedPreferences( "dtga", Context.MODE_PRIVATE );
			referrer = prefs.getString( "dtga_referrer", "" );
			FREUtils.log( TAG, "getInstallReferrer()=%s", referrer );
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return referrer;
	}
	
	
	///
	/// TRACKERS
	///
	
	public TrackerController getTracker( String trackingID )
	{
		FREUtils.log( TAG, "getTracker( %s )", trackingID );
		
		TrackerController trackerController = null;
		
		// The scan does not stop at a match, but an ID is added only when no entry matches it, so
		// at most one entry matches.
		for (TrackerController t : _trackers) 
		{
			FREUtils.log( TAG, "getTracker(): t.trackingID=%s", t.trackingID );
			
			if (t.trackingID.equals(trackingID))
			{
				trackerController = t;
			}
		}
				
		// Example: the first getTracker("UA-1") finds nothing, calls newTracker and caches the
		// result; a second call with "UA-1" returns that same object.
		if (trackerController == null)
		{ 
			FREUtils.log( TAG, "getTracker(): -- No tracker found creating new tracker" );
			trackerController = new TrackerController();
			trackerController.trackingID = trackingID;
			
			GoogleAnalytics ga = GoogleAnalytics.getInstance( _activity );
			trackerController.tracker = ga.newTracker( trackingID );
			_trackers.add( trackerController );
		}
		
		return trackerController;		
	}
	
	
	
	
	/**
	 * Entries are added once per new ID, never removed, and searched linearly.
	 */
	private ArrayList<TrackerController> 	_trackers;
	private Activity 						_activity;
	
}
