/*
 * Native function reporting whether the SDK's dry-run mode is on, or false when c.v is false.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.core.utils.FREUtils;

public class IsDryRunEnabledFunction implements FREFunction 
{
	public static final String TAG = IsDryRunEnabledFunction.class.getSimpleName();



	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			GoogleAnalyticsContext c = (GoogleAnalyticsContext)context;
			// The cast, controller call or newObject can throw; result then stays null and null is
			// returned.
			result = FREObject.newObject( c.v ? c.controller().isDryRunEnabled() : false );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
