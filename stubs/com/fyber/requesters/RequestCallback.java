// Stand-in for the ad SDK's RequestCallback (see README): answered with an ad Intent.
package com.fyber.requesters;

import android.content.Intent;

import com.fyber.ads.AdFormat;

public interface RequestCallback extends Callback {

    void onAdAvailable(Intent intent);

    void onAdNotAvailable(AdFormat adFormat);
}
