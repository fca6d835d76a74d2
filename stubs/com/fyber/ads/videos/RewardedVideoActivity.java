// Stand-in for the ad SDK's RewardedVideoActivity (see README): a plain Activity; closing it sets the engagement status as its result.
package com.fyber.ads.videos;

import android.app.Activity;
import android.content.Intent;

public class RewardedVideoActivity extends Activity {

    @Override
    public void onBackPressed() {
        setResultAndClose("CLOSE_ABORTED");
    }

    protected void setResultAndClose(String requestStatusValue) {
        setResult(RESULT_OK, new Intent().putExtra("ENGAGEMENT_STATUS", requestStatusValue));
        finish();
    }
}
