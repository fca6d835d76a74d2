/*
 * Pairs one SDK tracker with its tracking ID and sends each Hit through it as a parameter map.
 */
package com.elsarix.extension.googleanalytics.controller;

import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class TrackerController 
{
	public static final String TAG 	= TrackerController.class.getSimpleName();
	
	
	
		
	public void send( Hit hit )
	{
		FREUtils.log( TAG, "send( %s )", hit.type );
		
		// A null map means buildHit has no handling for this hit type, so it is logged, not sent.
		Map<String,String> params = hit.buildHit();
		if (params != null)
		{
			tracker.send( params );
		}
		else
		{
			FREUtils.log( TAG, "ERROR: Unhandled hit type: %s", hit.type );
		}
		
	}
	


	public String trackingID;
	public Tracker tracker;
}
