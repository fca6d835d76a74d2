/*
 * Forwards a runtime call that switches advertising-ID collection for one tracker: call reads a
 * tracker id and a boolean from args, looks up the TrackerController through the context's
 * controller, and hands the boolean to that controller's tracker.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.core.utils.FREUtils;

public class EnableAdvertisingIdCollectionFunction implements FREFunction
{
	public static final String TAG = EnableAdvertisingIdCollectionFunction.class.getSimpleName();

	
	public EnableAdvertisingIdCollectionFunction()	
	{
		super();
	}
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext) context;
			if (ctx.v)
			{
				//---------------------------------------
				// Get the arguments
				//
				int index = 0;
				String trackerId		= args[index++].getAsString();
				boolean enable 			= args[index++].getAsBool();
				
				//---------------------------------------
				// Run the command
				//
				TrackerController trackerController =  ctx.controller().getTracker( trackerId );
				// getTracker can yield null for an id it does not know, and the flag is then
				// dropped without any error.
				if (trackerController != null)
				{
					trackerController.tracker.enableAdvertisingIdCollection(enable);
				}
			}
			
			// Also reached when ctx.v is false or no tracker matched, so the caller sees false in
			// every case that throws nothing.
			result = FREObject.newObject( false );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}
	
}
