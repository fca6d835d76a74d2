/*
 * Native function that looks up or creates the cached tracker for the tracking ID in args[0], so
 * later calls for that ID reuse it.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.core.utils.FREUtils;

public class GetTrackerFunction implements FREFunction 
{
	public static String TAG = GetTrackerFunction.class.getSimpleName(); 
	


	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			// Read before the c.v check, so a missing or non-string argument throws even when no
			// tracker would be made.
			String trackingID = args[0].getAsString();
			
			GoogleAnalyticsContext c = (GoogleAnalyticsContext)context;
			if (c.v)
			{
				c.controller().getTracker( trackingID );
			}			
		}
		catch (Exception e)
		{
			// Unlike the other functions here, this passes the context to handleException too.
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
