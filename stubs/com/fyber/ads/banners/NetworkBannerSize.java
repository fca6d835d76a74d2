// Stand-in for the ad SDK's NetworkBannerSize (see README): a banner size for one ad network.
package com.fyber.ads.banners;

public class NetworkBannerSize {

    public final String network;
    public final BannerSize size;

    public NetworkBannerSize(String network, BannerSize size) {
        this.network = network;
        this.size = size;
    }

    @Override
    public String toString() {
        return network + ":" + size;
    }
}
