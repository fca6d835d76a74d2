/*
 * Native function that sets the SDK's app-wide opt-out from args[0] when c.v is true; it returns
 * null.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.core.utils.FREUtils;

public class SetAppOptOutFunction implements FREFunction 
{
	public static final String TAG = SetAppOptOutFunction.class.getSimpleName();
	


	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			GoogleAnalyticsContext c = (GoogleAnalyticsContext)context;
			if (c.v)
			{
				// The argument is read only inside the check, so when c.v is false a missing or
				// non-Boolean argument causes no error.
				boolean enable = args[0].getAsBool();
				c.controller().setAppOptOut( enable );				
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
