// Stand-in for the ad SDK's offer-wall activity (see README): a plain Activity; closing it with back sets RESULT_CANCELED.
package com.fyber.ads.ofw;

import android.app.Activity;

public class OfferWallActivity extends Activity {

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
