/*
 * Drives the Fyber extension through TestHost and reads results from two places: the status events
 * the context sends, which events() lists by their second entry, and the SDK's log lines under
 * Fyber.TAG. Most tests call startSdk first, because requests made before a start answer
 * sdk_not_started. Ads that are shown run as activities started from the host activity, and the
 * tests build those activities from the recorded intents to drive their close paths. Further tests
 * cover banners placed in the activity's content view, precaching, user data, reports, native
 * logging, the test suite and reset.
 */
package com.fyber.ane.wrapper;

import static com.elsarix.test.TestHost.array;
import static com.elsarix.test.TestHost.call;
import static com.elsarix.test.TestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.test.TestHost;
import com.fyber.Fyber;
import com.fyber.ane.FyberContext;
import com.fyber.ane.FyberExtension;
import com.fyber.utils.testsuite.TestSuiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

// (In the wrapper package: the activities' close paths are protected.)
@RunWith(RobolectricTestRunner.class)
public class FyberExtensionTest {

    private FyberContext ctx;

    @Before
    public void setUp() {
        // A fresh context and activity for each test, so events and started activities never carry
        // over.
        ctx = start(new FyberExtension());
    }

    private void startSdk() throws Exception {
        // Later log checks look for these exact values: app id "app", user "user" and token
        // "token".
        call(ctx, "startSdk", "app", "user", "token");
    }

    /**
     * The names of the status events sent (their level), in order.
     */
    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (String[] event : ctx.statusEvents) {
            names.add(event[1]);
        }
        return names;
    }

    private List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Fyber.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    private Intent started() {
        // Pops the next activity the host activity started, or null when none is left, so each
        // check consumes one.
        return shadowOf(TestHost.activity).getNextStartedActivity();
    }

    private static List<String> strings(FREObject array) throws Exception {
        List<String> items = new ArrayList<>();
        // The FREArray length is a long, hence the long index.
        for (long i = 0; i < ((FREArray) array).getLength(); i++) {
            items.add(((FREArray) array).getObjectAt(i).getAsString());
        }
        return items;
    }

    @Test
    public void startSdkStartsWithTheUserIdAndRequestsNeedAStart() throws Exception {
        // An empty app id is refused with sdk_not_started, and so are the request and the user id
        // change made while unstarted.
        call(ctx, "startSdk", "", "user", "token");
        call(ctx, "requestInterstitial");
        call(ctx, "changeUserID", "u2");
        assertEquals(List.of("sdk_not_started", "sdk_not_started", "sdk_not_started"), events());
        // The second event, from requestInterstitial, carries "interstitial" in its first entry.
        assertEquals("interstitial", ctx.statusEvents.get(1)[0]);

        startSdk();
        call(ctx, "requestInterstitial");
        call(ctx, "changeUserID", "u2");
        // After a real start only the interstitial request adds an event, the fourth; startSdk and
        // changeUserID show up in the SDK log instead.
        assertEquals("interstitial_available", events().get(3));
        assertEquals(4, events().size());
        assertTrue(sdkLog().get(0).startsWith("start: appId=app userId=user securityToken=token"));
        assertTrue(sdkLog().contains("user id: u2"));
    }

    @Test
    public void precachingFinishesWhenDownloadsAreResumed() throws Exception {
        // initSdk is enough for caching. While downloads are paused, precaching raises no event
        // and leaves no cached videos.
        call(ctx, "initSdk");
        call(ctx, "pauseCacheDownloads");
        call(ctx, "startManualPrecaching");
        assertEquals(List.of(), events());
        assertFalse(call(ctx, "hasCachedVideos").getAsBool());

        // Resuming lets the paused precache finish, giving the single video_cache_finished event.
        call(ctx, "resumeCacheDownloads");
        assertEquals(List.of("video_cache_finished"), events());
        assertTrue(call(ctx, "hasCachedVideos").getAsBool());
    }

    @Test
    public void offerWallRunsThroughTheProxyAndReportsItsResult() throws Exception {
        startSdk();
        // The k, v pairs reach the wall activity as intent extras.
        call(ctx, "launchOfferWall", true, array("k", "v"));
        // The host starts the proxy for a result rather than the wall itself; the proxy then
        // starts the wall.
        Intent proxyIntent = shadowOf(TestHost.activity).getNextStartedActivityForResult().intent;
        assertEquals(FYBAirOfferWallProxy.class.getName(), proxyIntent.getComponent().getClassName());

        FYBAirOfferWallProxy proxy = Robolectric.buildActivity(FYBAirOfferWallProxy.class, proxyIntent).create().get();
        Intent wallIntent = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertEquals(FYBAirOfferWallActivity.class.getName(), wallIntent.getComponent().getClassName());
        assertEquals("v", wallIntent.getStringExtra("k"));
        // Recreated with its saved state, the proxy waits for the wall it already started.
        FYBAirOfferWallProxy recreated = Robolectric.buildActivity(FYBAirOfferWallProxy.class, proxyIntent).create(new Bundle()).get();
        assertNull(shadowOf(recreated).getNextStartedActivityForResult());

        FYBAirOfferWallActivity wall = Robolectric.buildActivity(FYBAirOfferWallActivity.class, wallIntent).create().get();
        wall.onBackPressed();
        // Results are fed to the proxy by hand: the result code of the back-pressed wall and
        // RESULT_OK both count as success, while a code such as -20 gives ofw_failure.
        proxy.onActivityResult(0, shadowOf(wall).getResultCode(), null);
        proxy.onActivityResult(0, Activity.RESULT_OK, null);
        proxy.onActivityResult(0, -20, null);
        assertEquals(List.of("ofw_success", "ofw_success", "ofw_failure"), events());
    }

    @Test
    public void virtualCurrencyAnswersForTheAskedCurrency() throws Exception {
        startSdk();
        // The response object is expected to carry the currency id asked for here.
        call(ctx, "requestVirtualCurrency", true, "coins");
        assertEquals(List.of("vcs_success"), events());
        assertEquals("coins", call(ctx, "getVirtualCurrencyResponseVO").getProperty("currencyID").getAsString());
    }

    @Test
    public void interstitialIsShownOnceAndReportsItsClose() throws Exception {
        startSdk();
        call(ctx, "requestInterstitial", array("k", "v"));
        call(ctx, "showInterstitial");
        Intent intent = started();
        assertEquals(FYBAirInterstitialActivity.class.getName(), intent.getComponent().getClassName());

        FYBAirInterstitialActivity ad = Robolectric.buildActivity(FYBAirInterstitialActivity.class, intent).create().get();
        // Back closes the ad, finishing the activity and reporting the user_closed dismiss reason.
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
        // The first show uses up the interstitial, so showing it again gives interstitial_error.
        call(ctx, "showInterstitial");
        assertEquals(List.of("interstitial_available", "interstitial_started",
                "interstitial_dismiss_reason_user_closed", "interstitial_error"), events());
    }

    @Test
    public void rewardedVideoIsShownOnceAndReportsItsStatus() throws Exception {
        startSdk();
        call(ctx, "requestRewardedVideo", true, true, false, array());
        call(ctx, "showRewardedVideo");
        Intent intent = started();
        assertEquals(FYBAirRewardedVideoActivity.class.getName(), intent.getComponent().getClassName());

        FYBAirRewardedVideoActivity video = Robolectric.buildActivity(FYBAirRewardedVideoActivity.class, intent).create().get();
        // Back is expected to give rv_close_aborted, and the two close results map to
        // rv_close_finished and rv_error.
        video.onBackPressed();
        video.setResultAndClose("CLOSE_FINISHED");
        video.setResultAndClose("ERROR");
        assertTrue(video.isFinishing());
        // With the video used up, a second show also ends in rv_error.
        call(ctx, "showRewardedVideo");
        assertEquals(List.of("rv_available", "rv_started", "rv_close_aborted", "rv_close_finished", "rv_error",
                "rv_error"), events());
    }

    @Test
    public void bannerIsPlacedShownHiddenAndDestroyed() throws Exception {
        startSdk();
        // One network entry given as name, value pairs with a 320 by 50 size, and no extra
        // parameters; the banner is added as the only child of the activity's content view.
        call(ctx, "requestBanner", array(array("networkName", "net", "bannerWidth", 320, "bannerHeight", 50)), array());
        call(ctx, "showBanner", "banner_top");
        ViewGroup content = TestHost.activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // An unrecognised position leaves the gravity as it was, while a null position places the
        // banner at the bottom.
        call(ctx, "showBanner", "middle");
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        call(ctx, "showBanner", (Object) null);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        call(ctx, "hideBanner");
        assertEquals(View.GONE, banner.getVisibility());
        call(ctx, "destroyBanner");
        assertNull(banner.getParent());
        assertEquals(List.of("banner_available", "banner_loaded", "banner_error"), events());
    }

    @Test
    public void userDataRoundTrips() throws Exception {
        // Values never set are answered with null.
        assertNull(call(ctx, "retrieveUserData", "unset"));
        // location has no value until updateUserData sets it, so its dictionary read is null as
        // well.
        assertNull(call(ctx, "retrieveUserDataDictionary", "unset"));
        assertNull(call(ctx, "retrieveUserDataDictionary", "location"));

        call(ctx, "updateUserData", array("age", "30"));
        call(ctx, "updateUserData", array("interests", "a,b"));
        // birthdate is given in milliseconds as a string and read back as a number, 86400000 as a
        // double.
        call(ctx, "updateUserData", array("birthdate", "86400000"));
        call(ctx, "updateUserData", array("gender", "female"));
        // An arbitrary key such as favourite is kept and read back too.
        call(ctx, "updateUserData", array("favourite", "tea"));
        // location and customParameters take a nested name, value array, and
        // retrieveUserDataDictionary returns the same flat list.
        call(ctx, "updateUserData", array("location", array("latitude", "52.5", "longitude", "13.4")));
        call(ctx, "updateUserData", array("customParameters", array("p", "q")));

        assertEquals("30", call(ctx, "retrieveUserData", "age").getAsString());
        assertEquals("a,b", call(ctx, "retrieveUserData", "interests").getAsString());
        assertEquals(86400000d, call(ctx, "retrieveUserData", "birthdate").getAsDouble(), 0);
        assertEquals("female", call(ctx, "retrieveUserData", "gender").getAsString());
        assertEquals("tea", call(ctx, "retrieveUserData", "favourite").getAsString());
        assertEquals(List.of("latitude", "52.5", "longitude", "13.4"),
                strings(call(ctx, "retrieveUserDataDictionary", "location")));
        assertEquals(List.of("p", "q"), strings(call(ctx, "retrieveUserDataDictionary", "customParameters")));
    }

    @Test
    public void reportsReachTheReportersAndEmptyIdsAreRejected() throws Exception {
        // Reports need no startSdk; each one reaches its reporter, shown by a line in the SDK log.
        call(ctx, "reportInstall", "app");
        call(ctx, "reportRewardedAction", "app", "action");
        assertEquals(List.of("report install: appId=app", "report action: appId=app actionId=action"), sdkLog());

        // Empty ids are refused with a status event: an empty action id gives
        // adv_invalid_actionid, and an empty app id gives adv_invalid_appid even when the action
        // id is set.
        call(ctx, "reportRewardedAction", "app", "");
        call(ctx, "reportRewardedAction", "", "action");
        call(ctx, "reportInstall", "");
        assertEquals(List.of("adv_invalid_actionid", "adv_invalid_appid", "adv_invalid_appid"), events());
    }

    @Test
    public void nativeLogObjectHoldsTheLastSdkLogLineWhileLoggingIsOn() throws Exception {
        // Taken once, as the AIR runtime does: getFunctions logs a line of its own.
        FREFunction getNativeLogVO = ctx.getFunctions().get("getNativeLogVO");
        // With logging on, the log object holds the most recent SDK line, here the one
        // hasCachedVideos wrote.
        call(ctx, "enableNativeLogging", true);
        call(ctx, "hasCachedVideos");
        FREObject log = getNativeLogVO.call(ctx, new FREObject[0]);
        assertEquals("FYB.HasCachedVideos", log.getProperty("logTag").getAsString());
        assertEquals("DEBUG", log.getProperty("logLevel").getAsString());
        assertTrue(log.getProperty("logMessage").getAsString().startsWith("HasCachedVideos called"));

        // Once logging is off, the hasCachedVideos line is not taken, so the object still holds
        // the line logged when logging was turned off.
        call(ctx, "enableNativeLogging", false);
        call(ctx, "hasCachedVideos");
        assertEquals("FYB.EnableNativeLogging", getNativeLogVO.call(ctx, new FREObject[0]).getProperty("logTag").getAsString());
    }

    @Test
    public void showTestSuiteUIStartsTheTestSuite() throws Exception {
        // Needs no startSdk.
        call(ctx, "showTestSuiteUI");
        assertEquals(TestSuiteActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void resetForgetsTheHeldAds() throws Exception {
        startSdk();
        call(ctx, "requestInterstitial");
        call(ctx, "requestRewardedVideo");
        call(ctx, "requestBanner", array(array("networkName", "net", "bannerWidth", 320, "bannerHeight", 50)), array());
        call(ctx, "showBanner");
        // reset drops the held interstitial and video, so both shows fail and no activity is
        // started.
        call(ctx, "reset");
        call(ctx, "showInterstitial");
        call(ctx, "showRewardedVideo");
        assertEquals(List.of("interstitial_available", "rv_available", "banner_available", "banner_loaded",
                "interstitial_error", "rv_error"), events());
        assertNull(started());
        // The banner shown before the reset is taken off the screen.
        assertEquals(0, ((ViewGroup) TestHost.activity.findViewById(android.R.id.content)).getChildCount());
    }
}
