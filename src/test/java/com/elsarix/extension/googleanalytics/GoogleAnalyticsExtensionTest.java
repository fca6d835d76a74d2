/*
 * Checks the Google Analytics extension through TestHost, reading the hits that were sent as the
 * log lines under GoogleAnalytics.TAG, one line per hit listing its parameters. A hit given to
 * send is held and is only logged when dispatchLocalHits runs or the local dispatch period elapses
 * on the main looper, so most tests dispatch before reading sent(). Without v, the functions
 * answer their defaults and leave no state behind. With v set, the tests cover dry run and
 * opt-out, the install referrer receiver, one tracker per tracking id, tracker setters, and how
 * send turns each hit type and its fields into parameters.
 */
package com.elsarix.extension.googleanalytics;

import static com.elsarix.test.TestHost.activity;
import static com.elsarix.test.TestHost.array;
import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.object;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith( RobolectricTestRunner.class )
public class GoogleAnalyticsExtensionTest
{
	/**
	 * Tracking id for the default tracker; a different id such as UA-2 gets a tracker of its own.
	 */
	private static final String UA = "UA-1";
	/** How an FREObject holding AS3 null prints. */
	private static final String AS3_NULL = "null";

	private GoogleAnalyticsContext ctx;

	@Before
	public void setUp( )
	{
		ctx = start( new GoogleAnalyticsExtension() );
	}

	/** The hits the analytics client sent, each as its parameters. */
	private List<String> sent( )
	{
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( GoogleAnalytics.TAG ))
		{
			hits.add( item.msg );
		}
		return hits;
	}

	/** A hit object as the script side sends it, with nothing but type and params set. */
	private FREObject hit( String type, Object... params ) throws Exception
	{
		// Every field send reads is filled with an empty or false value, so only type and params
		// shape the hit; params becomes a nested object built from the name, value pairs.
		return object( "type", type, "newSession", false, "nonInteraction", false,
				"campaignParamsFromUrl", "", "params", object( params ),
				"customDimensions", array(), "customMetrics", array(), "promotionAction", "" );
	}

	private void sendEvent( ) throws Exception
	{
		// The third argument names the keys of params, matching them one to one in every send in
		// this class.
		call( ctx, "send", UA, hit( "event", "category", "shop" ), array( "category" ) );
	}

	@Test
	public void isSupportedWithTheManifestPermissionsAndTheLicenceCheckRefuses( ) throws Exception
	{
		assertTrue( call( ctx, "isSupported" ).getAsBool() );
		// Only the licence check is refused: vV2 answers false for any key and leaves v false.
		assertFalse( call( ctx, "vV2", "any-key", 1 ).getAsBool() );
		assertFalse( ctx.v );
	}

	@Test
	public void withoutTheLicenceEveryFunctionAnswersItsDefaultAndChangesNothing( ) throws Exception
	{
		// Every call below runs with v false; the reads made after v is set show that none of them
		// left any state behind, not even a held hit.
		call( ctx, "setDryRun", true );
		call( ctx, "setAppOptOut", true );
		call( ctx, "setLocalDispatchPeriod", 1 );
		call( ctx, "getTracker", UA );
		assertFalse( call( ctx, "setAppName", UA, "app" ).getAsBool() );
		sendEvent();
		call( ctx, "dispatchLocalHits" );
		assertFalse( call( ctx, "isDryRunEnabled" ).getAsBool() );
		assertFalse( call( ctx, "getAppOptOut" ).getAsBool() );
		assertEquals( "", call( ctx, "getInstallReferrer" ).getAsString() );
		// Even trackingId, which the UA argument supplies, comes back as AS3 null while v is
		// false.
		assertEquals( AS3_NULL, call( ctx, "getValue", UA, "trackingId" ).toString() );

		ctx.v = true;
		assertFalse( call( ctx, "isDryRunEnabled" ).getAsBool() );
		assertFalse( call( ctx, "getAppOptOut" ).getAsBool() );
		assertEquals( AS3_NULL, call( ctx, "getValue", UA, "appName" ).toString() );
		call( ctx, "dispatchLocalHits" );
		// Five seconds of main looper time would let any dispatch scheduled by the earlier
		// setLocalDispatchPeriod run before sent() is checked.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );
		assertTrue( sent().isEmpty() );
	}

	@Test
	public void dryRunAndOptOutReadBack( ) throws Exception
	{
		ctx.v = true;
		call( ctx, "setDryRun", true );
		call( ctx, "setAppOptOut", true );
		assertTrue( call( ctx, "isDryRunEnabled" ).getAsBool() );
		assertTrue( call( ctx, "getAppOptOut" ).getAsBool() );

		call( ctx, "setDryRun", false );
		call( ctx, "setAppOptOut", false );
		assertFalse( call( ctx, "isDryRunEnabled" ).getAsBool() );
		assertFalse( call( ctx, "getAppOptOut" ).getAsBool() );
	}

	@Test
	public void dispatchSendsWhatWasQueuedButNothingInDryRunOrOptedOut( ) throws Exception
	{
		ctx.v = true;
		sendEvent();
		// send alone logs nothing; the hit only shows up once dispatchLocalHits runs.
		assertTrue( sent().isEmpty() );
		call( ctx, "dispatchLocalHits" );
		assertEquals( 1, sent().size() );
		// A second dispatch finds nothing left to send, so a hit goes out at most once.
		call( ctx, "dispatchLocalHits" );
		assertEquals( 1, sent().size() );

		// Each of the next two blocks sends a hit under dry run or opt-out and then dispatches
		// with that switched off; the count staying at 1 shows those hits were dropped, not held
		// back.
		call( ctx, "setDryRun", true );
		sendEvent();
		call( ctx, "dispatchLocalHits" );
		call( ctx, "setDryRun", false );
		call( ctx, "dispatchLocalHits" );

		call( ctx, "setAppOptOut", true );
		sendEvent();
		call( ctx, "setAppOptOut", false );
		call( ctx, "dispatchLocalHits" );
		assertEquals( 1, sent().size() );
	}

	@Test
	public void theLocalDispatchPeriodDispatchesQueuedHits( ) throws Exception
	{
		ctx.v = true;
		// With a 30 second period the hit is still unsent after 29 seconds of main looper time and
		// is sent at the 30th.
		call( ctx, "setLocalDispatchPeriod", 30 );
		sendEvent();
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 29 ) );
		assertTrue( sent().isEmpty() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
		assertEquals( 1, sent().size() );
	}

	@Test
	public void getInstallReferrerAnswersWhatTheReceiverStored( ) throws Exception
	{
		ctx.v = true;
		assertEquals( "", call( ctx, "getInstallReferrer" ).getAsString() );

		// Broadcasts INSTALL_REFERRER with a referrer extra; idling the main looper delivers it to
		// the receiver before the value is read back.
		activity.sendBroadcast( new Intent( "com.android.vending.INSTALL_REFERRER" )
				.putExtra( "referrer", "utm_source=store" ) );
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( "utm_source=store", call( ctx, "getInstallReferrer" ).getAsString() );
	}

	@Test
	public void getTrackerKeepsOneTrackerPerId( ) throws Exception
	{
		ctx.v = true;
		call( ctx, "getTracker", UA );
		call( ctx, "setAppName", UA, "app" );
		// A second getTracker for the same id keeps the existing tracker and its appName.
		call( ctx, "getTracker", UA );
		assertEquals( "app", call( ctx, "getValue", UA, "appName" ).getAsString() );
		// getValue on an id never passed to getTracker still answers that id as trackingId, yet
		// its appName is null, so that tracker is separate from the one for UA-1.
		assertEquals( "UA-2", call( ctx, "getValue", "UA-2", "trackingId" ).getAsString() );
		assertEquals( AS3_NULL, call( ctx, "getValue", "UA-2", "appName" ).toString() );
	}

	@Test
	public void trackerSettersReachTheTrackerAndGoWithItsHits( ) throws Exception
	{
		ctx.v = true;
		// Each row holds setter function, getValue field and value; every setter is expected to
		// answer false while the value still reads back.
		String[][] setters = {
				{ "setAppId", "appId", "com.app" }, { "setAppInstallerId", "appInstallerId", "store" },
				{ "setAppName", "appName", "App" }, { "setAppVersion", "appVersion", "1.2" },
				{ "setClientId", "clientId", "c1" }, { "setEncoding", "encoding", "UTF-8" },
				{ "setHostname", "hostname", "host" } };
		for (String[] setter : setters)
		{
			assertFalse( call( ctx, setter[0], UA, setter[2] ).getAsBool() );
			assertEquals( setter[2], call( ctx, "getValue", UA, setter[1] ).getAsString() );
		}
		// Each enable flag, once set true, reads back as the string "true".
		String[][] flags = {
				{ "enableAdvertisingIdCollection", "advertisingIdCollection" },
				{ "enableAutoActivityTracking", "autoActivityTracking" },
				{ "enableExceptionReporting", "exceptionReporting" } };
		for (String[] flag : flags)
		{
			call( ctx, flag[0], UA, true );
			assertEquals( "true", call( ctx, "getValue", UA, flag[1] ).getAsString() );
		}

		// Campaign parameters apply to the next hit only: the first of the two events carries
		// utm_source and the second does not, while the appName set earlier goes with the hit.
		call( ctx, "setCampaignParamsOnNextHit", UA, "http://x.com/?utm_source=mail" );
		sendEvent();
		sendEvent();
		call( ctx, "dispatchLocalHits" );
		assertTrue( sent().get( 0 ).contains( "utm_source=mail" ) );
		assertTrue( sent().get( 0 ).contains( "appName=App" ) );
		assertFalse( sent().get( 1 ).contains( "utm_source" ) );
	}

	@Test
	public void sendBuildsTheHitOfItsType( ) throws Exception
	{
		ctx.v = true;
		// Empty strings and -1 mark unset fields that send leaves out of the hit, as the checks on
		// product1.brand, product1.position and transactionTax show.
		FREObject product = object( "brand", "", "category", "", "couponCode", "", "id", "p1",
				"name", "Pen", "position", -1, "price", 2.5, "quantity", 3, "variant", "",
				"customDimensions", array(), "customMetrics", array() );
		FREObject event = hit( "event", "category", "shop", "action", "buy", "label", "pen", "value", "7" );
		// Dimension and metric entries become parameters named from their index, so index 1 gives
		// dimension1=blue and index 2 gives metric2=1.5.
		event.setProperty( "customDimensions", array( object( "index", 1, "dimension", "blue" ) ) );
		event.setProperty( "customMetrics", array( object( "index", 2, "metric", 1.5 ) ) );
		// Products are numbered from 1 in the hit, so this single product's fields appear as
		// product1.id, product1.name and so on.
		event.setProperty( "products", array( product ) );
		event.setProperty( "productAction", object( "action", "purchase", "checkoutOptions", "",
				"checkoutStep", -1, "productActionList", "", "productListSource", "",
				"transactionAffiliation", "", "transactionCouponCode", "", "transactionId", "T1",
				"transactionRevenue", 7.5, "transactionShipping", -1.0, "transactionTax", -1.0 ) );
		call( ctx, "send", UA, event, array( "category", "action", "label", "value" ) );
		call( ctx, "send", UA, hit( "screenView", "screenName", "Home" ), array( "screenName" ) );
		// The pageView hit is expected not to be sent: only two hits arrive, the event and the
		// screenView.
		call( ctx, "send", UA, hit( "pageView", "screenName", "Home" ), array( "screenName" ) );
		call( ctx, "dispatchLocalHits" );

		assertEquals( 2, sent().size() );
		String sentEvent = sent().get( 0 );
		for (String param : new String[] { "hitType=event", "category=shop", "action=buy", "label=pen",
				"value=7", "dimension1=blue", "metric2=1.5", "product1.id=p1", "product1.name=Pen",
				"product1.price=2.5", "product1.quantity=3", "productAction.action=purchase",
				"productAction.transactionId=T1", "productAction.transactionRevenue=7.5", "trackingId=UA-1" })
		{
			assertTrue( param, sentEvent.contains( param ) );
		}
		assertFalse( sentEvent.contains( "product1.brand" ) );
		assertFalse( sentEvent.contains( "product1.position" ) );
		assertFalse( sentEvent.contains( "transactionTax" ) );
		assertTrue( sent().get( 1 ).contains( "hitType=screenView" ) );
		assertTrue( sent().get( 1 ).contains( "screenName=Home" ) );
	}

	@Test
	public void aHitWithoutTypeIsReportedAndNotSent( ) throws Exception
	{
		ctx.v = true;
		// Has no type and none of the other hit fields; send is expected to log one line under
		// FREUtils.TAG and hold nothing for dispatch.
		FREObject noType = object( "params", object(), "customDimensions", array(), "customMetrics", array() );
		call( ctx, "send", UA, noType, array() );
		call( ctx, "dispatchLocalHits" );
		assertTrue( sent().isEmpty() );
		assertEquals( 1, ShadowLog.getLogsForTag( FREUtils.TAG ).size() );
	}
}
