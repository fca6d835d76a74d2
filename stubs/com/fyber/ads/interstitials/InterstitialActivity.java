// Stand-in for the ad SDK's InterstitialActivity (see README): a plain Activity; closing it sets the reason as its result.
package com.fyber.ads.interstitials;

import android.app.Activity;
import android.content.Intent;

public class InterstitialActivity extends Activity {

    @Override
    public void onBackPressed() {
        finishInterstitialActivity(InterstitialAdCloseReason.ReasonUserClosedAd, null);
    }

    protected void finishInterstitialActivity(InterstitialAdCloseReason closeReason, String onCompletionResultCode) {
        setResult(RESULT_OK, new Intent()
                .putExtra("AD_STATUS", closeReason.name())
                .putExtra("RESULT_CODE", onCompletionResultCode));
        finish();
    }
}
