// Stand-in for the ad SDK's AdFormat (see README): the ad formats, and the one an ad Intent carries.
package com.fyber.ads;

import android.content.Intent;

public enum AdFormat {
    OFFER_WALL, INTERSTITIAL, REWARDED_VIDEO, BANNER;

    public static final String EXTRA = "AD_FORMAT";

    /**
     * The format an ad Intent carries, or null for another Intent.
     */
    public static AdFormat fromIntent(Intent intent) {
        String name = intent.getStringExtra(EXTRA);
        return name == null ? null : valueOf(name);
    }
}
