/*
 * Bridges the AIR side to the Android ad SDK: request methods record the requested format in
 * currentFormat and hand this object to an SDK requester as its callback, and the SDK's callbacks
 * come back here and are turned into status events through FyberContext.Instance. Availability
 * callbacks store the delivered Ad or Intent in fields, and the show methods consume and clear
 * them, so one availability is shown at most once. currentFormat is shared by all requests, so a
 * request error is reported under the format of the latest request. wrapperActivity is set by
 * launchOfferWall or showTestSuiteUI and is used when an offer wall intent arrives. A banner goes
 * through requestBanner, then onAdAvailable stores it, showBanner starts it once and shows it, and
 * destroyBanner or reset drops it.
 */
package com.fyber.ane.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.BannerAd;
import com.fyber.ads.banners.BannerAdListener;
import com.fyber.ads.banners.NetworkBannerSize;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.ads.interstitials.InterstitialAdListener;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBErrorEvents;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBResultEvents;
import com.fyber.ane.enums.FYBStatusEvents;
import com.fyber.ane.objects.FYBVirtualCurrencyResponse;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.BannerRequester;
import com.fyber.requesters.InterstitialRequester;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.testsuite.IntegrationAnalyzer;

import java.util.List;
import java.util.Map;

/**
 * Fyber Adobe AIR Provider Wrapper.
 * The wrapper class calls the native Android SDK.
 */
public class FYBAirProviderWrapper implements BannerAdListener, InterstitialAdListener,
        AdRequestCallback, RequestCallback, VirtualCurrencyCallback {

    /**
     * Banner object.
     */
    private BannerAd bannerAd;
    /**
     * Set to true only when showBanner starts the banner, and reset only by destroyBanner; while
     * true, showBanner calls show() without starting again.
     */
    private boolean bannerStarted = false;
    private boolean bannerLoaded = false;
    /**
     * Banner position.
     */
    private int bannerPosition;
    /**
     * This is the current ad format which was requested and will allow to associate the events
     * related with that request.
     */
    private FYBFormats currentFormat;
    /**
     * Ads objects.
     */
    private Ad interstitialAd;
    /**
     * Holds an interstitial that arrived as an Intent rather than an Ad; showInterstitial uses it
     * only when interstitialAd is null, then clears it.
     */
    private Intent interstitialIntent;

    public static final String TAG = "FYB.ProviderWrapper";

    /**
     * Cleared by showRewardedVideo after the activity is launched and by reset, so a second show
     * without a new availability dispatches RV_ERROR.
     */
    private Intent rewardedVideoIntent;
    /**
     * This is the unique instance of the wrapper that will be used to deal with sdk requests.
     */
    public static final FYBAirProviderWrapper INSTANCE = new FYBAirProviderWrapper("");

    /**
     * Set only by the constructor (empty for INSTANCE) and read only through
     * getListenerObjectName.
     */
    protected String listenerObjectName;

    // Activity used to launch the Offer Wall and the Test Suite
    private Activity wrapperActivity;

    /**
     * Constructor that sets the listener object ID.
     *
     * @param id String ID of the listener object in AS3
     */
    public FYBAirProviderWrapper(String id) {
        listenerObjectName = id;
    }

    /**
     * Resets bannerStarted and drops the destroyed banner, so showBanner needs a new banner
     * request.
     */
    public void destroyBanner() {
        // The null check makes repeated calls harmless. bannerPosition is kept, so a later banner
        // shows in the same place.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerStarted = false;
            bannerAd = null;
        }
    }

    protected String getListenerObjectName() {
        return listenerObjectName;
    }

    /**
     * Only hides; bannerStarted stays true, so the next showBanner calls show() directly instead
     * of starting the banner again.
     */
    public void hideBanner() {
        if (bannerAd != null) {
            bannerAd.hide();
        }
    }

    public void launchOfferWall(boolean shouldCloseOnRedirect, Map<String, String> customParameters, Activity activity) {

        // Kept because the offer wall result arrives later as an Intent in onAdAvailable, which
        // starts the proxy activity from this stored activity.
        this.wrapperActivity = activity;

        // Makes onRequestError report any failure of this request under OFFER_WALL.
        currentFormat = FYBFormats.OFFER_WALL;

        // Any exception thrown in this block is only logged and no status event reaches the AIR
        // side; for example, a null activity throws a NullPointerException when the application
        // context is read.
        try {
            OfferWallRequester.create(this)
                    .closeOnRedirect(shouldCloseOnRedirect)
                    .addParameters(customParameters)
                    .withCallback(this)
                    .request(wrapperActivity.getApplicationContext());

            FyberLogger.i(TAG, "shouldCloseOfferWall " + shouldCloseOnRedirect);
            FyberLogger.i(TAG, "customParameters " + customParameters.toString());
        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", ex);
        }

        FyberLogger.v(TAG, "Launch Offer Wall");
    }

    @Override
    public void onAdAvailable(Intent intent) {

        // A null format means the intent carries no format the SDK recognises; only a debug log is
        // written then.
        AdFormat format = AdFormat.fromIntent(intent);

        if (format == null) {
            FyberLogger.d(TAG, "Unknown intent!");
        } else {

            switch (format) {
                case OFFER_WALL:
                    // When we receive a OFFER_WALL intent we have to start the proxy activity
                    FyberLogger.i(TAG, "OfferWall available.");
                    // Depends on wrapperActivity having been set by launchOfferWall or
                    // showTestSuiteUI and not purged since. The SDK intent's extras are copied to
                    // an intent for FYBAirOfferWallProxy, started for a result with OFFER_WALL's
                    // integer value as the request code.
                    Intent offerWallIntent = new Intent(wrapperActivity, FYBAirOfferWallProxy.class);
                    offerWallIntent.putExtras(intent);
                    wrapperActivity.startActivityForResult(offerWallIntent, FYBFormats.OFFER_WALL.getIntegerValue());
                    break;

                case INTERSTITIAL:
                    FyberLogger.i(TAG, "Interstitial available.");
                    // Overwrites any earlier interstitial intent; it stays stored until
                    // showInterstitial or reset clears it.
                    interstitialIntent = intent;
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                            FYBResultEvents.INTERSTITIAL_AVAILABLE.toString());
                    break;

                case REWARDED_VIDEO:
                    FyberLogger.i(TAG, "Rewarded Video available.");
                    // Keep the intent until the rewarded video is shown
                    rewardedVideoIntent = intent;
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(),
                            FYBResultEvents.RV_AVAILABLE.toString());
                    break;

                default:
                    FyberLogger.i(TAG, "Unsupported format received! " + format);
                    break;
            }
            FyberLogger.v(TAG, "Ad available " + format + ".");
        }
    }

    @Override
    public void onAdAvailable(Ad ad) {
        // Only INTERSTITIAL and BANNER are handled; for any other format nothing is stored or
        // dispatched, and only the log line below runs.
        switch (ad.getAdFormat()) {
            case INTERSTITIAL:
                FyberLogger.i(TAG, "Interstitial available.");
                interstitialAd = ad;
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                        FYBResultEvents.INTERSTITIAL_AVAILABLE.toString());
                break;

            case BANNER:
                // The new banner replaces any stored one, and this wrapper becomes its listener,
                // so its load, click, error and left-application callbacks reach the AIR side
                // through the BannerAdListener methods below.
                bannerAd = (BannerAd) ad;
                bannerAd.withListener(this);
                FyberLogger.i(TAG, "Banner available.");

                // Notify the AS3 side that the Banner is available
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                        FYBResultEvents.BANNER_AVAILABLE.toString());
                break;
        }
        FyberLogger.v(TAG, "Ad available for Ad " + ad.toString() + " and Ad Format " + ad.getAdFormat() + ".");
    }

    @Override
    public void onAdClicked(BannerAd ad) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                FYBResultEvents.BANNER_CLICKED.toString());
    }

    @Override
    public void onAdClicked(InterstitialAd ad) {
        // A click is reported with the same event name that onAdClosed uses for
        // ReasonUserClickedOnAd.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLICKED.toString());
    }

    @Override
    public void onAdClosed(InterstitialAd ad, InterstitialAdCloseReason reason) {
        FYBResultEvents resultEvent;
        // Maps the SDK close reason to a dismiss event; for example ReasonVideoEnded gives
        // INTERSTITIAL_DISMISS_REASON_VIDEO_ENDED, while ReasonUnknown and any reason not listed
        // both give INTERSTITIAL_DISMISS_UNKNOWN.
        switch (reason) {
            case ReasonUserClosedAd:
                resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLOSED;
                break;
            case ReasonUserClickedOnAd:
                resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLICKED;
                break;
            case ReasonVideoEnded:
                resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_VIDEO_ENDED;
                break;
            case ReasonUnknown:
                resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_UNKNOWN;
                break;
            default:
                resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_UNKNOWN;
        }
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                resultEvent.toString());
    }

    @Override
    public void onAdError(BannerAd ad, String message) {
        // The message is dropped; the AIR side only receives BANNER_ERROR, the same event
        // withBannerPosition sends for an invalid position.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                FYBResultEvents.BANNER_ERROR.toString());
    }

    @Override
    public void onAdError(InterstitialAd ad, String message) {
        // The message is dropped; INTERSTITIAL_ERROR is also what showInterstitial sends when
        // nothing is stored.
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                FYBResultEvents.INTERSTITIAL_ERROR.toString());
    }

    @Override
    public void onAdLeftApplication(BannerAd ad) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                FYBResultEvents.BANNER_AD_LEFT_APP.toString());
    }

    @Override
    public void onAdLoaded(BannerAd ad) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                FYBResultEvents.BANNER_LOADED.toString());
    }

    @Override
    public void onAdNotAvailable(AdFormat format) {

        // The format here comes from the SDK, not from currentFormat. The offer wall is the one
        // case reported with a FYBStatusEvents value; the others use FYBResultEvents, and unlisted
        // formats are only logged.
        switch (format) {
            case OFFER_WALL:
                FyberLogger.i(TAG, "OfferWall not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.OFFER_WALL.toString(),
                        FYBStatusEvents.OFW_FAILURE.toString());
                break;

            case INTERSTITIAL:
                FyberLogger.i(TAG, "Interstitial not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                        FYBResultEvents.INTERSTITIAL_UNAVAILABLE.toString());
                break;

            case REWARDED_VIDEO:
                FyberLogger.i(TAG, "Rewarded Video not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(),
                        FYBResultEvents.RV_UNAVAILABLE.toString());
                break;

            case BANNER:
                FyberLogger.i(TAG, "Banner not available.");
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                        FYBResultEvents.BANNER_UNAVAILABLE.toString());
                break;

            default:
                FyberLogger.i(TAG, "Unsupported format received! " + format);
                break;
        }
        FyberLogger.v(TAG, "Ad not available " + format);
    }

    @Override
    public void onAdShown(InterstitialAd ad) {
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                FYBResultEvents.INTERSTITIAL_STARTED.toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
        // The error, code and message are logged together before they are mapped to a single
        // event.
        FyberLogger.d(TAG, "Virtual Currency error response : " + "Error: " +
                virtualCurrencyErrorResponse.getError().toString() +
                " Error code: " + virtualCurrencyErrorResponse.getErrorCode() + " Error message: " +
                virtualCurrencyErrorResponse.getErrorMessage());

        // SERVER_RETURNED_ERROR is split on the error code string: "ERROR_INVALID_SIGNATURE" gives
        // VCS_INVALID_SIGNATURE, the same event as ERROR_INVALID_RESPONSE_SIGNATURE, and any other
        // code gives VCS_SERVER_ERROR.
        switch (virtualCurrencyErrorResponse.getError()) {
            case ERROR_INVALID_RESPONSE:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                        FYBResultEvents.VCS_INVALID_RESPONSE.toString());
                break;
            case ERROR_INVALID_RESPONSE_SIGNATURE:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                        FYBResultEvents.VCS_INVALID_SIGNATURE.toString());
                break;
            case SERVER_RETURNED_ERROR:
                if (virtualCurrencyErrorResponse.getErrorCode().equals("ERROR_INVALID_SIGNATURE")) {
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                            FYBResultEvents.VCS_INVALID_SIGNATURE.toString());
                } else {
                    FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                            FYBResultEvents.VCS_SERVER_ERROR.toString());
                }
                break;
            case ERROR_OTHER:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                        FYBResultEvents.VCS_UNKNOWN_ERROR.toString());
                break;
            // Any error value not listed above is reported as VCS_NO_ERROR.
            default:
                FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                        FYBResultEvents.VCS_NO_ERROR.toString());
        }
    }

    @Override
    public void onRequestError(RequestError requestError) {
        // currentFormat is null until one of the request or launch methods has run, and every
        // request overwrites it. So if requestInterstitial and then requestBanner are called and
        // the interstitial request fails afterwards, the error is dispatched under BANNER.
        String requestingFormat = currentFormat.toString();
        switch (requestError) {
            case DEVICE_NOT_SUPPORTED:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.DEVICE_NOT_SUPPORTED.toString());
                break;
            case CONNECTION_ERROR:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.CONNECTION_ERROR.toString());
                break;
            case SDK_NOT_STARTED:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.SDK_NOT_STARTED.toString());
                break;
            case NULL_CONTEXT_REFERENCE:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.NULL_CONTEXT_REFERENCE.toString());
                break;
            case SECURITY_TOKEN_NOT_PROVIDED:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.SECURITY_TOKEN_NOT_PROVIDED.toString());
                break;
            case ERROR_REQUESTING_ADS:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.ERROR_REQUESTING_ADS.toString());
                break;
            case UNABLE_TO_REQUEST_ADS:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.UNABLE_TO_REQUEST_ADS.toString());
                break;
            // Both SDK errors are reported as UNKNOWN_ERROR; a value not listed is only logged and
            // no event is dispatched.
            case UNKNOWN_ERROR:
            case MISMATCH_CALLBACK_TYPE:
                FyberContext.Instance.dispatchStatusEventAsync(requestingFormat,
                        FYBErrorEvents.UNKNOWN_ERROR.toString());
                break;
            default:
                FyberLogger.d(TAG, "Unexpected RequestError" + " while using " +
                        requestingFormat + " :" + requestError.toString());
        }
        // The SDK description is logged for every error, including the ones mapped to events.
        FyberLogger.d(TAG, requestError.getDescription());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
        // The four values are written into the shared FYBVirtualCurrencyResponse instance before
        // VCS_SUCCESS is dispatched; each later success overwrites them.
        FYBVirtualCurrencyResponse.getInstance().
                setTransactionID(virtualCurrencyResponse.getLatestTransactionId());
        FYBVirtualCurrencyResponse.getInstance().
                setCurrencyID(virtualCurrencyResponse.getCurrencyId());
        FYBVirtualCurrencyResponse.getInstance().
                setCurrencyName(virtualCurrencyResponse.getCurrencyName());
        FYBVirtualCurrencyResponse.getInstance().
                setDeltaOfCoins(virtualCurrencyResponse.getDeltaOfCoins());
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.VCS.toString(),
                FYBResultEvents.VCS_SUCCESS.toString());
        FyberLogger.v(TAG, "VCS success " + FYBVirtualCurrencyResponse.getInstance().toString());
    }

    /**
     * Used to clean up the stored activity reference.
     */
    void purgeWrapperActivity() {
        // After this, an offer wall intent delivered to onAdAvailable has no activity to start the
        // proxy from until launchOfferWall or showTestSuiteUI stores one again.
        wrapperActivity = null;
        FyberLogger.v(TAG, "Purged unused activities ");
    }

    /**
     * Unlike the interstitial and rewarded video requests, the banner request is given the
     * activity itself rather than its application context. There is no try block here, so
     * exceptions reach the caller.
     */
    public void requestBanner(Activity activity, List<NetworkBannerSize> supportedSizes, Map<String, String> customParameters) {

        currentFormat = FYBFormats.BANNER;

        final BannerRequester bannerRequester = BannerRequester.create(this);

        // Each size is added to the same requester; supportedSizes must be non-null, and an empty
        // list adds no size.
        for (NetworkBannerSize bannerSize : supportedSizes) {
            bannerRequester.withNetworkSize(bannerSize);
        }

        bannerRequester
                .addParameters(customParameters)
                .request(activity);
        FyberLogger.v(TAG, "Request Banner ");
    }

    public void requestInterstitial(Activity activity, Map<String, String> customParameters) {

        currentFormat = FYBFormats.INTERSTITIAL;

        final InterstitialRequester interstitialRequester =
                InterstitialRequester.create(this).addParameters(customParameters);

        // The request is made with the application context; the activity passed in is only used to
        // obtain it.
        interstitialRequester.request(activity.getApplicationContext());
        FyberLogger.v(TAG, "Request Interstitial");
    }

    public void requestRewardedVideo(Activity activity, boolean shouldShowVCSAlert,
                                     boolean shouldNotifyUserOnReward, boolean shouldNotifyUserOnCompletion,
                                     Map<String, String> customParameters) {

        currentFormat = FYBFormats.REWARDED_VIDEO;

        final RewardedVideoRequester rewardedVideoRequester =
                RewardedVideoRequester.create(this);

        // Setting up VirtualCurrencyRequesting
        if (shouldShowVCSAlert) {
            // The virtual currency requester is attached only when shouldShowVCSAlert is true, so
            // with false, true the shouldNotifyUserOnReward flag has no effect.
            final VirtualCurrencyRequester vcsRequester =
                    VirtualCurrencyRequester.create(this)
                            .notifyUserOnReward(shouldNotifyUserOnReward);

            rewardedVideoRequester.withVirtualCurrencyRequester(vcsRequester);
        }

        // notifyUserOnCompletion and the custom parameters apply whether or not a currency
        // requester was attached.
        rewardedVideoRequester
                .notifyUserOnCompletion(shouldNotifyUserOnCompletion)
                .addParameters(customParameters);

        rewardedVideoRequester.request(activity.getApplicationContext());
        FyberLogger.v(TAG, "Request Rewarded Video ");

    }

    public void requestVirtualCurrency(boolean shouldNotifyUserOnReward, String currencyId,
                                       Map<String, String> customParameters, Activity activity) {
        // Makes request errors for this call report under VCS; the success and error callbacks
        // above always use VCS.
        currentFormat = FYBFormats.VCS;

        // As in launchOfferWall, an exception here is only logged, and no event is dispatched.
        try {
            VirtualCurrencyRequester.create(this)
                    .notifyUserOnReward(shouldNotifyUserOnReward)
                    .forCurrencyId(currencyId)
                    .addParameters(customParameters)
                    .withCallback(this)
                    .request(activity.getApplicationContext());
        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", ex);
        }

        FyberLogger.v(TAG, "Request Virtual currency");
    }

    /**
     * After reset, showInterstitial and showRewardedVideo report errors until new ads become
     * available. currentFormat, wrapperActivity and bannerPosition are kept.
     */
    public void reset() {
        interstitialAd = null;
        interstitialIntent = null;
        rewardedVideoIntent = null;
        destroyBanner();
    }

    /**
     * Does nothing without a stored banner. The position is applied on every call, so a change
     * made with withBannerPosition takes effect at the next show. The banner is started once with
     * this activity, and only if canStart() allows it; otherwise nothing is shown and only a log
     * line is written, with no event.
     */
    public void showBanner(Activity activity) {
        if (bannerAd != null) {
            bannerAd.withPosition(bannerPosition);
            if (bannerStarted) {
                bannerAd.show();
            } else {
                if (bannerAd.canStart()) {
                    bannerAd.start(activity);
                    bannerStarted = true;
                    bannerAd.show();
                } else {
                    FyberLogger.i(TAG, "Banner Ad is not ready to show yet.");
                }
            }
        }
    }

    public void showInterstitial(Activity activity) {

        // With nothing stored, INTERSTITIAL_ERROR is dispatched. When both an Ad and an intent are
        // stored, the Ad is shown first and the intent stays stored for the next call.
        if (interstitialAd == null && interstitialIntent == null) {
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(),
                    FYBResultEvents.INTERSTITIAL_ERROR.toString());
        } else if (interstitialAd != null) {
            interstitialAd.withListener(this);
            interstitialAd.start(activity);

            // Cleared after starting, so a second call without a new availability falls through to
            // the stored intent or to the error event.
            interstitialAd = null;

            FyberLogger.v(TAG, "Show Interstitial ");
        } else {
            // Start a new air intent and set the activity class with the extension activity
            activity.startActivity(
                    interstitialIntent.setClass(activity, FYBAirInterstitialActivity.class)
            );
            // Cleared after launch so the same intent is never started twice.
            interstitialIntent = null;

            FyberLogger.v(TAG, "Show Air Interstitial ");
        }
    }

    public void showRewardedVideo(Activity activity) {
        // With no stored intent, RV_ERROR is dispatched and nothing is launched.
        if (rewardedVideoIntent == null) {
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(),
                    FYBResultEvents.RV_ERROR.toString());
        } else {
            // Start a new air intent and set the activity class with the extension activity
            activity.startActivity(rewardedVideoIntent.setClass(activity, FYBAirRewardedVideoActivity.class));
            rewardedVideoIntent = null;
            FyberLogger.v(TAG, "Show Rewarded Video ");
        }
    }

    public void showTestSuiteUI(Activity activity) {
        // Storing the activity also makes it the one the offer wall proxy is started from.
        wrapperActivity = activity;
        try {
            IntegrationAnalyzer.showTestSuite(wrapperActivity);
        } catch (NullPointerException ex) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", ex);
            // A NullPointerException from the test suite is reported as DEVICE_NOT_SUPPORTED under
            // the format of the last request ("" before any). Other exceptions are only logged.
            FyberContext.Instance.dispatchStatusEventAsync(currentFormat == null ? "" : currentFormat.toString(),
                    FYBErrorEvents.DEVICE_NOT_SUPPORTED.toString());
        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", ex);
        }

        FyberLogger.v(TAG, "Show Test Suite UI");
    }

    public void withBannerPosition(String position) {
        // A null value or "banner_bottom" gives Gravity.BOTTOM, and "banner_top" gives
        // Gravity.TOP. Until this method sets a value, bannerPosition is 0, and showBanner passes
        // that to withPosition.
        if (position == null || position.equals("banner_bottom")) {
            bannerPosition = Gravity.BOTTOM;
        } else if (position.equals("banner_top")) {
            bannerPosition = Gravity.TOP;
        } else {
            // Dispatch an Error event as the passed in parameter is not a valid banner position;
            // the current banner position is kept
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.BANNER.toString(),
                    FYBResultEvents.BANNER_ERROR.toString());
        }
    }

}
