// Stand-in for the ad SDK's BannerAdListener (see README).
package com.fyber.ads.banners;

public interface BannerAdListener {

    void onAdClicked(BannerAd ad);

    void onAdError(BannerAd ad, String message);

    void onAdLeftApplication(BannerAd ad);

    void onAdLoaded(BannerAd ad);
}
