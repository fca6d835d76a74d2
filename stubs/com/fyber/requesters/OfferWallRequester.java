// Stand-in for the ad SDK's OfferWallRequester (see README).
package com.fyber.requesters;

import com.fyber.ads.AdFormat;

public class OfferWallRequester extends Requester<OfferWallRequester, RequestCallback> {

    private OfferWallRequester(RequestCallback callback) {
        super(callback);
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        extras.putBoolean("CLOSE_ON_REDIRECT", closeOnRedirect);
        return this;
    }

    @Override
    protected void answer() {
        callback.onAdAvailable(adIntent(AdFormat.OFFER_WALL));
    }
}
