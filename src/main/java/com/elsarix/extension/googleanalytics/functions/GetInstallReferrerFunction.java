/*
 * Native function returning the stored install referrer as a string, or "" when c.v is false.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.core.utils.FREUtils;

public class GetInstallReferrerFunction implements FREFunction 
{
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		
		try
		{
			GoogleAnalyticsContext c = (GoogleAnalyticsContext)context;
			// Any exception leaves result null, so the caller can receive null instead of a
			// string.
			result = FREObject.newObject( c.v ? c.controller().getInstallReferrer() : "" );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}		
		
		return result;
	}

}
