// Stand-in for the ad SDK's InterstitialAd (see README): the type its listener is told about.
package com.fyber.ads.interstitials;

import com.fyber.ads.Ad;

public abstract class InterstitialAd extends Ad<InterstitialAdListener> {
}
