package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;

public class VDKFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		// Starts false, so a failure reading the arguments or validating leaves the result false.
		Boolean valid		= false;
		FREObject object	= null;

		try
		{
			String key = args[0].getAsString();
			int v = args[1].getAsInt();
			valid = VDK.v( context.getActivity(), key, v );
		}
		catch (Exception e)
		{
			// validation failed, result stays false
		}
		finally
		{
			// The result is always written to the context, so a failed call clears an earlier
			// true value.
			try {
				object = FREObject.newObject( valid );
			} catch (Exception e) {
			}
			((GoogleAnalyticsContext) context).v = valid;
		}

		return object;

	}

}
