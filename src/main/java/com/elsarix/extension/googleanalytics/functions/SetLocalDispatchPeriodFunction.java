/*
 * Native function that sets the SDK's local dispatch period in seconds from args[0], only when c.v
 * is true.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.core.utils.FREUtils;

public class SetLocalDispatchPeriodFunction implements FREFunction 
{	
	public static final String TAG = SetLocalDispatchPeriodFunction.class.getSimpleName();
	


	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			GoogleAnalyticsContext c = (GoogleAnalyticsContext)context;
			if (c.v)
			{
				// The int goes to the SDK unchanged with no range check here; for example, 30
				// gives a 30-second period.
				int period = args[0].getAsInt();
				c.controller().setLocalDispatchPeriod( period );
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
