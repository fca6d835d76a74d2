package com.elsarix.extension.googleanalytics.controller;

import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Pairs a tracking ID with its Tracker; both fields are filled in by
 * GoogleAnalyticsController.getTracker.
 */
public class TrackerController 
{
	public static final String TAG 	= TrackerController.class.getSimpleName();
	
	
	
		
	public void send( Hit o )
	{
		FREUtils.log( TAG, "send( %s )", o.type );
		
		Map<String,String> m = o.buildHit();
		// A null map marks a hit type buildHit does not handle, so nothing is sent.
		if (m != null)
		{
			tracker.send( m );
		}
		else
		{
			FREUtils.log( TAG, "ERROR: Unhandled hit type: %s", o.type );
		}
		
	}
	


	public String trackingID;
	public Tracker tracker;
}
