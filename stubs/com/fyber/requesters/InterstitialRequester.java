// Stand-in for the ad SDK's InterstitialRequester (see README).
package com.fyber.requesters;

import com.fyber.ads.AdFormat;

public class InterstitialRequester extends Requester<InterstitialRequester, RequestCallback> {

    private InterstitialRequester(RequestCallback callback) {
        super(callback);
    }

    public static InterstitialRequester create(RequestCallback callback) {
        return new InterstitialRequester(callback);
    }

    @Override
    protected void answer() {
        // Always answers available here; the SDK can answer onAdNotAvailable.
        callback.onAdAvailable(adIntent(AdFormat.INTERSTITIAL));
    }
}
