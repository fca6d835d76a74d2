// Stand-in for the ad SDK's RewardedActionReporter (see README): writes the action report it would send to the log.
package com.fyber.reporters;

import android.content.Context;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.exceptions.IdException;

public class RewardedActionReporter {

    private final String appId;
    private final String actionId;

    private RewardedActionReporter(String appId, String actionId) {
        this.appId = appId;
        this.actionId = actionId;
    }

    public static RewardedActionReporter create(String appId, String actionId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("The app id must not be empty");
        }
        if (actionId == null || actionId.isEmpty()) {
            throw new IdException("The action id must not be empty");
        }
        return new RewardedActionReporter(appId, actionId);
    }

    public void report(Context context) {
        Log.i(Fyber.TAG, "report action: appId=" + appId + " actionId=" + actionId);
    }
}
