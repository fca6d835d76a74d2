package com.elsarix.extension.googleanalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives com.android.vending.INSTALL_REFERRER and stores the intent's "referrer" extra under
 * "dtga_referrer" in the private "dtga" preferences, where GoogleAnalyticsController's
 * getInstallReferrer reads it.
 */
public class InstallReferrerReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive( Context context, Intent intent )
	{
		context.getSharedPreferences( "dtga", Context.MODE_PRIVATE )
				.edit()
				.putString( "dtga_referrer", intent.getStringExtra( "referrer" ) )
				.apply();
	}

}
