// Stand-in for the ad SDK's BannerRequester (see README): answers with a BannerAd.
package com.fyber.requesters;

import com.fyber.ads.banners.BannerAd;
import com.fyber.ads.banners.NetworkBannerSize;

import java.util.ArrayList;

/**
 * answer: Always answers at once with an empty BannerAd; the SDK instead asks its ad networks and
 * can answer onAdNotAvailable.
 */
public class BannerRequester extends Requester<BannerRequester, AdRequestCallback> {

    private BannerRequester(AdRequestCallback callback) {
        super(callback);
    }

    public static BannerRequester create(AdRequestCallback callback) {
        return new BannerRequester(callback);
    }

    public BannerRequester withNetworkSize(NetworkBannerSize size) {
        ArrayList<String> sizes = extras.getStringArrayList("NETWORK_SIZES");
        if (sizes == null) {
            sizes = new ArrayList<>();
            extras.putStringArrayList("NETWORK_SIZES", sizes);
        }
        sizes.add(size.toString());
        return this;
    }

    @Override
    protected void answer() {
        callback.onAdAvailable(new BannerAd());
    }
}
