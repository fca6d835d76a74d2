// Stand-in for the ad SDK's InterstitialAdCloseReason (see README).
package com.fyber.ads.interstitials;

public enum InterstitialAdCloseReason {
    ReasonUserClosedAd, ReasonUserClickedOnAd, ReasonVideoEnded, ReasonUnknown
}
