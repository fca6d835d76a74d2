/*
 * Native function that makes the SDK send its queued hits now, only when c.v is true, and returns
 * null.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.core.utils.FREUtils;

public class DispatchLocalHitsFunction implements FREFunction 
{
	public static final String TAG = DispatchLocalHitsFunction.class.getSimpleName();
	
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		try
		{
			// Any other context type fails this cast with ClassCastException, which the catch
			// passes to FREUtils.handleException.
			GoogleAnalyticsContext c = (GoogleAnalyticsContext)context;
			if (c.v)
			{
				c.controller().dispatchLocalHits();				
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}		
		
		return null;
	}

}
