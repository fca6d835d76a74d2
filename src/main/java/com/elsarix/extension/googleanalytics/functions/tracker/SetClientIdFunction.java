/*
 * Forwards a runtime call that sets the client id on one tracker: args[0] selects the tracker,
 * args[1] gives the id, and the string reaches the TrackerController's tracker unchanged.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.core.utils.FREUtils;

public class SetClientIdFunction implements FREFunction
{
	public static final String TAG = SetClientIdFunction.class.getSimpleName();

	
	public SetClientIdFunction()	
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
			// When ctx.v is false, neither argument is read and nothing is set.
			if (ctx.v)
			{
				//---------------------------------------
				// Get the arguments
				//
				int index = 0;
				String trackerId		= args[index++].getAsString();
				String value 			= args[index++].getAsString();
				
				//---------------------------------------
				// Run the command
				//
				TrackerController trackerController =  ctx.controller().getTracker( trackerId );
				// An unknown tracker id skips the call without error, and the caller still gets
				// false.
				if (trackerController != null)
				{
					trackerController.tracker.setClientId( value );
				}
			}
			
			result = FREObject.newObject( false );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}
	
}
