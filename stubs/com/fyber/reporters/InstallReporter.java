// Stand-in for the ad SDK's InstallReporter (see README): writes the install report it would send to the log.
package com.fyber.reporters;

import android.content.Context;
import android.util.Log;

import com.fyber.Fyber;

public class InstallReporter {

    private final String appId;

    private InstallReporter(String appId) {
        this.appId = appId;
    }

    public static InstallReporter create(String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("The app id must not be empty");
        }
        return new InstallReporter(appId);
    }

    public void report(Context context) {
        Log.i(Fyber.TAG, "report install: appId=" + appId);
    }
}
