/*
 * Native context for the analytics extension. It maps the AS3 function names to their FREFunction
 * objects and holds the v flag that vV2 sets. It creates one GoogleAnalyticsController on first
 * use and gives it the activity and this context. Through the IExtensionContext interface the
 * controller can send status events back to the AS3 layer with dispatchEvent. The function table
 * splits into library-wide calls and tracker calls.
 */
package com.elsarix.extension.googleanalytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.googleanalytics.controller.GoogleAnalyticsController;
import com.elsarix.extension.googleanalytics.functions.DispatchLocalHitsFunction;
import com.elsarix.extension.googleanalytics.functions.GetAppOptOutFunction;
import com.elsarix.extension.googleanalytics.functions.GetInstallReferrerFunction;
import com.elsarix.extension.googleanalytics.functions.GetTrackerFunction;
import com.elsarix.extension.googleanalytics.functions.IsDryRunEnabledFunction;
import com.elsarix.extension.googleanalytics.functions.IsSupportedFunction;
import com.elsarix.extension.googleanalytics.functions.SetAppOptOutFunction;
import com.elsarix.extension.googleanalytics.functions.SetDryRunFunction;
import com.elsarix.extension.googleanalytics.functions.SetLocalDispatchPeriodFunction;
import com.elsarix.extension.googleanalytics.functions.VDKFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.EnableAdvertisingIdCollectionFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.EnableAutoActivityTrackingFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.EnableExceptionReportingFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.GetValueFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SendFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppIdFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppInstallerIdFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppNameFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppVersionFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetCampaignParamsOnNextHitFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetClientIdFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetEncodingFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetHostnameFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the analytics extension.
 */
public class GoogleAnalyticsContext extends FREContext implements IExtensionContext
{
	/**
	 * Stays false until the "vV2" call sets it. While it is false, every function but
	 * isSupported and vV2 answers its default.
	 */
	public boolean v = false;


	/**
	 * Functionality controller, created on first use
	 */
	private GoogleAnalyticsController _controller;
	/**
	 * Function objects reach the controller through this getter, so all of them share one
	 * controller per context.
	 */
	public GoogleAnalyticsController controller( )
	{
		if (_controller == null)
		{
			// The activity is taken at first use; later calls reuse this controller with whatever
			// activity it got then.
			_controller = new GoogleAnalyticsController( getActivity(), this );
		}
		return _controller;
	}


	/**
	 * Dispatch an event to the AS3 layer.
	 */
	@Override
	public void dispatchEvent( String code, String level )
	{
		// The runtime queues the event and delivers it to the AS3 side asynchronously, not during
		// this call.
		dispatchStatusEventAsync( code, level );
	}


	/**
	 * Nothing is released here; the controller is left as it is.
	 */
	@Override
	public void dispose( )
	{
	}


	@Override
	public Map<String, FREFunction> getFunctions( )
	{
		// Built fresh on each call. The first two entries are the ones usable before validation.
		Map<String, FREFunction> f = new HashMap<String, FREFunction>();
		f.put( "isSupported", new IsSupportedFunction() );
		f.put( "vV2", new VDKFunction() );

		// Library-wide settings and queries: dry run, opt-out, local dispatch period and flushing,
		// install referrer and tracker lookup.
		f.put( "setDryRun", new SetDryRunFunction() );
		f.put( "isDryRunEnabled", new IsDryRunEnabledFunction() );
		f.put( "setAppOptOut", new SetAppOptOutFunction() );
		f.put( "getAppOptOut", new GetAppOptOutFunction() );
		f.put( "setLocalDispatchPeriod", new SetLocalDispatchPeriodFunction() );
		f.put( "dispatchLocalHits", new DispatchLocalHitsFunction() );
		// The AS3 route to the referrer that InstallReferrerReceiver stores in the "dtga"
		// preferences.
		f.put( "getInstallReferrer", new GetInstallReferrerFunction() );
		f.put( "getTracker", new GetTrackerFunction() );

		// Per-tracker calls: sending hits, reading values, setting tracker fields and enabling
		// tracking features.
		f.put( "send", new SendFunction() );
		f.put( "getValue", new GetValueFunction() );
		f.put( "setAppId", new SetAppIdFunction() );
		f.put( "setAppInstallerId", new SetAppInstallerIdFunction() );
		f.put( "setAppName", new SetAppNameFunction() );
		f.put( "setAppVersion", new SetAppVersionFunction() );
		f.put( "setCampaignParamsOnNextHit", new SetCampaignParamsOnNextHitFunction() );
		f.put( "setClientId", new SetClientIdFunction() );
		f.put( "setEncoding", new SetEncodingFunction() );
		f.put( "setHostname", new SetHostnameFunction() );
		f.put( "enableAdvertisingIdCollection", new EnableAdvertisingIdCollectionFunction() );
		f.put( "enableAutoActivityTracking", new EnableAutoActivityTrackingFunction() );
		f.put( "enableExceptionReporting", new EnableExceptionReportingFunction() );

		return f;
	}

}
