/*
 * Binds the extension's native functions to the names the AIR side calls them by, and stops cache
 * listening when the context goes away. The constructor publishes each new context in the static
 * Instance field. getFunctions hands the runtime a fresh name-to-function map and logs it. dispose
 * unregisters the cache listener through the context's activity. The function objects do the
 * actual work; this class only routes AIR calls to them.
 */
package com.fyber.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.fyber.ane.functions.LaunchOfferWall;
import com.fyber.ane.functions.advertiser.ReportAction;
import com.fyber.ane.functions.advertiser.ReportInstall;
import com.fyber.ane.functions.banner.DestroyBanner;
import com.fyber.ane.functions.banner.HideBanner;
import com.fyber.ane.functions.banner.RequestBanner;
import com.fyber.ane.functions.banner.ShowBanner;
import com.fyber.ane.functions.cache.HasCachedVideos;
import com.fyber.ane.functions.cache.PauseCacheDownloads;
import com.fyber.ane.functions.cache.ResumeCacheDownloads;
import com.fyber.ane.functions.cache.StartManualPrecaching;
import com.fyber.ane.functions.interstitial.RequestInterstitial;
import com.fyber.ane.functions.interstitial.ShowInterstitial;
import com.fyber.ane.functions.log.EnableNativeLogging;
import com.fyber.ane.functions.log.GetNativeLogObject;
import com.fyber.ane.functions.rewardedvideo.RequestRewardedVideo;
import com.fyber.ane.functions.rewardedvideo.ShowRewardedVideo;
import com.fyber.ane.functions.sdk.ChangeUserID;
import com.fyber.ane.functions.sdk.Init;
import com.fyber.ane.functions.sdk.Reset;
import com.fyber.ane.functions.sdk.ShowTestUI;
import com.fyber.ane.functions.sdk.StartSdk;
import com.fyber.ane.functions.usersegmentation.RetrieveUserData;
import com.fyber.ane.functions.usersegmentation.RetrieveUserDataDictionary;
import com.fyber.ane.functions.usersegmentation.UpdateUserData;
import com.fyber.ane.functions.virtualcurrency.GetVirtualCurrencyObject;
import com.fyber.ane.functions.virtualcurrency.RequestVirtualCurrency;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FyberAirCacheManagerWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * FREContext of the Android extension
 */
public class FyberContext extends FREContext {

    /**
     * Holds the most recently constructed context, so a later construction replaces an earlier
     * one. dispose does not reset it.
     */
    public static FyberContext Instance = null;
    private static final String TAG = "FYB.FREContext";

    public FyberContext() {
        super();
        Instance = this;
    }

    /**
     * Releases only the cache listener, using the activity the context returns at this point; no
     * other state here is reset.
     */
    @Override
    public void dispose() {
        FyberAirCacheManagerWrapper.INSTANCE.unregisterCacheListener(getActivity());
    }

    /**
     * Builds a new map on every call. Each key is the name AIR invokes, and the 27 keys are
     * distinct, so no entry overwrites another.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functions = new HashMap<>();
        functions.put("initSdk", new Init());
        functions.put("startSdk", new StartSdk());
        functions.put("reset", new Reset());
        functions.put("launchOfferWall", new LaunchOfferWall());
        functions.put("requestVirtualCurrency", new RequestVirtualCurrency());
        functions.put("getVirtualCurrencyResponseVO", new GetVirtualCurrencyObject());
        functions.put("enableNativeLogging", new EnableNativeLogging());
        functions.put("getNativeLogVO", new GetNativeLogObject());
        functions.put("requestInterstitial", new RequestInterstitial());
        functions.put("showInterstitial", new ShowInterstitial());
        functions.put("requestRewardedVideo", new RequestRewardedVideo());
        functions.put("showRewardedVideo", new ShowRewardedVideo());
        functions.put("retrieveUserDataDictionary", new RetrieveUserDataDictionary());
        functions.put("retrieveUserData", new RetrieveUserData());
        functions.put("updateUserData", new UpdateUserData());
        functions.put("reportInstall", new ReportInstall());
        // Key and class names need not match: the AIR name reportRewardedAction runs ReportAction.
        functions.put("reportRewardedAction", new ReportAction());
        functions.put("requestBanner", new RequestBanner());
        functions.put("showBanner", new ShowBanner());
        functions.put("hideBanner", new HideBanner());
        functions.put("destroyBanner", new DestroyBanner());
        functions.put("startManualPrecaching", new StartManualPrecaching());
        functions.put("pauseCacheDownloads", new PauseCacheDownloads());
        functions.put("resumeCacheDownloads", new ResumeCacheDownloads());
        functions.put("hasCachedVideos", new HasCachedVideos());
        // The AIR name showTestSuiteUI runs ShowTestUI.
        functions.put("showTestSuiteUI", new ShowTestUI());
        functions.put("changeUserID", new ChangeUserID());
        // Logs the whole registration table under this class's tag before the map is handed to the
        // runtime.
        FRELogUtil.logRegisteredFREFunctions(functions, TAG);
        return functions;
    }
}
