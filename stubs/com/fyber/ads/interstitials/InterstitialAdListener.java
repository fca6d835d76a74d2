// Stand-in for the ad SDK's InterstitialAdListener (see README).
package com.fyber.ads.interstitials;

public interface InterstitialAdListener {

    void onAdClicked(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad, InterstitialAdCloseReason reason);

    void onAdError(InterstitialAd ad, String message);

    void onAdShown(InterstitialAd ad);
}
