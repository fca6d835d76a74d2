/*
 * Reads one field back from a tracker: call takes a tracker id and a key from args, finds the
 * TrackerController through the context's controller, and returns tracker.get(key) wrapped as an
 * FREObject.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.core.utils.FREUtils;

public class GetValueFunction implements FREFunction
{
	public GetValueFunction()
	{ 
		super();
	}

	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			// Get the variables
			
			GoogleAnalyticsContext ctx = 
					(GoogleAnalyticsContext) context;
			
			String value	= null;
			
			if (ctx.v)
			{
				String trackerId = args[0].getAsString();
				String key = args[1].getAsString();
			
				TrackerController trackerController = ctx.controller().getTracker( trackerId );
				
				if (trackerController != null)
				{
					value	= trackerController.tracker.get( key );
				}
			}
			
			// value is still null when ctx.v is false or no tracker matches, and that null is what
			// gets wrapped and returned.
			result = FREObject.newObject( value );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}
	
	
}
