/*
 * Native function reporting support as true only when the app holds both the INTERNET and
 * ACCESS_NETWORK_STATE permissions. It does not use the GoogleAnalyticsContext or the SDK.
 */
package com.elsarix.extension.googleanalytics.functions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.core.utils.FREUtils;

public class IsSupportedFunction implements FREFunction
{
	public static String TAG = IsSupportedFunction.class.getSimpleName();
	

	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;

		try
		{
			Activity activity = context.getActivity();

			PackageManager pm = context.getActivity().getPackageManager();
			// checkPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). A logged
			// pair of 0 and -1 means network state is missing and the result is false.
			int hasInternet = pm.checkPermission( Manifest.permission.INTERNET, activity.getPackageName() );
			int hasNetworkState = pm.checkPermission( Manifest.permission.ACCESS_NETWORK_STATE, activity.getPackageName() );
			boolean hasPermissions = hasInternet == PackageManager.PERMISSION_GRANTED && hasNetworkState == PackageManager.PERMISSION_GRANTED;
			FREUtils.log( TAG, "hasInternet=%d, hasNetowrkState=%d", hasInternet, hasNetworkState);

			result = FREObject.newObject( hasPermissions );
		}
		catch (FREWrongThreadException e)
		{
			// Only FREWrongThreadException from newObject is caught; other runtime exceptions
			// propagate out of call.
			FREUtils.handleException( context, e );
		}
		return result;
	}
	

}
