/*
 * Extends the SDK's rewarded video activity so that the AIR side receives RV_STARTED when the
 * activity is created and a close or error event when it finishes. Before each dispatch, a
 * FyberContext is constructed if the static instance is null, and the dispatch is wrapped so that
 * a failure is only logged.
 */
package com.fyber.ane.wrapper;

import android.os.Bundle;

import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBResultEvents;
import com.fyber.utils.FyberLogger;

/**
 * The FYBAirRewardedVideoActivity class dispatches the RV started and RV close/error
 * events back to the AS3 side using the method dispatchStatusEventAsync.
 */
public class FYBAirRewardedVideoActivity extends RewardedVideoActivity {

    /**
     * These values are matched against requestStatusValue in setResultAndClose; "ERROR" has no
     * case of its own.
     */
    public static final String REQUEST_STATUS_PARAMETER_FINISHED_VALUE = "CLOSE_FINISHED";
    public static final String REQUEST_STATUS_PARAMETER_ERROR = "ERROR";
    public static final String REQUEST_STATUS_PARAMETER_ABORTED_VALUE = "CLOSE_ABORTED";

    private static final String TAG = "FYBAirRewardedVideoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dispatch below sits in a try block, so a missing or failing context is logged
        // instead of interrupting onCreate.
        if (FyberContext.Instance == null) {
            new FyberContext();
            FyberLogger.i(TAG, "Fyber Extension Context was not present in memory. It was recreated.");
        }
        try {
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.REWARDED_VIDEO.toString(),
                                                           FYBResultEvents.RV_STARTED.toString());
        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Extension Context not present in memory", ex);
        }
    }

    @Override
    protected void setResultAndClose(String requestStatusValue) {
        FYBResultEvents resultEvent;
        // For example, "CLOSE_FINISHED" gives RV_CLOSE_FINISHED, while "ERROR" or any unlisted
        // value gives RV_ERROR.
        switch (requestStatusValue) {
            case REQUEST_STATUS_PARAMETER_FINISHED_VALUE:
                resultEvent = FYBResultEvents.RV_CLOSE_FINISHED;
                break;
            case REQUEST_STATUS_PARAMETER_ABORTED_VALUE:
                resultEvent = FYBResultEvents.RV_CLOSE_ABORTED;
                break;
            default:
                resultEvent = FYBResultEvents.RV_ERROR;
        }
        if (FyberContext.Instance == null) {
            new FyberContext();
            FyberLogger.i(TAG, "Fyber Extension Context was not present in memory. It was recreated.");
        }
        try {
            FyberContext.Instance.dispatchStatusEventAsync(
                    FYBFormats.REWARDED_VIDEO.toString(), resultEvent.toString());
        } catch (Exception ex) {
            FyberLogger.e(TAG, "Fyber Extension Context not present in memory", ex);
        }
        // Outside the try, so the base class sets the result and closes even if the dispatch
        // throws.
        super.setResultAndClose(requestStatusValue);
    }
}
