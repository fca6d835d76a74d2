/*
 * Wraps the Fyber SDK calls for starting, changing the user ID and reporting installs and rewarded
 * actions. Errors surface as status events on FyberContext rather than as thrown exceptions. Each
 * event has a format string (empty for SDK-level errors, ADVERTISER for reporting) and an event
 * name. The static fyberSettings is the only state shared between methods: start() fills it, and
 * changeUserID depends on it, so start must succeed first.
 */
package com.fyber.ane.wrapper;

import android.app.Activity;

import com.fyber.Fyber;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBErrorEvents;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBResultEvents;
import com.fyber.exceptions.IdException;
import com.fyber.reporters.InstallReporter;
import com.fyber.reporters.RewardedActionReporter;
import com.fyber.utils.FyberLogger;

public class FYBAirWrapper {

    /**
     * The constructor is public, so other instances can exist, but all of them share the static
     * fyberSettings.
     */
    public static final FYBAirWrapper INSTANCE = new FYBAirWrapper();

    /**
     * Stays null until a start() call reaches the SDK's start() without throwing; changeUserID
     * treats null as "not started".
     */
    private static Fyber.Settings fyberSettings = null;
    private static final String TAG = "FYB.Wrapper";

    public FYBAirWrapper() {
        FyberLogger.i(TAG, "Main wrapper instantiated. ");
    }

    /**
     * Changes the userId previously set in the SDK inside runtime.
     */
    public void changeUserID(String newUserId) {
        // Settings only exist once start() has succeeded
        if (fyberSettings == null) {
            FyberContext.Instance.dispatchStatusEventAsync("", FYBErrorEvents.SDK_NOT_STARTED.toString());
            return;
        }
        try {
            fyberSettings.updateUserId(newUserId);
        } catch (IllegalArgumentException | IllegalStateException e) {
            FyberLogger.e(TAG, e.getLocalizedMessage(), e);
            FyberContext.Instance.dispatchStatusEventAsync("", FYBErrorEvents.SDK_NOT_STARTED.toString());
        }
    }

    /**
     * Reports an RewardedAction taking place in the application
     */
    public void reportAction(String appId, String actionId, Activity activity) {
        try {
            RewardedActionReporter
                    .create(appId, actionId)
                    .report(activity);
        } catch (IdException e) {
            FyberLogger.e(TAG, e.getLocalizedMessage(), e);
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.ADVERTISER.toString(), FYBResultEvents.ADV_INVALID_ACTIONID.toString());
        } catch (IllegalArgumentException e) {
            FyberLogger.e(TAG, e.getLocalizedMessage(), e);
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.ADVERTISER.toString(), FYBResultEvents.ADV_INVALID_APPID.toString());
        }
    }

    /**
     * Reports installation of the application to the SDK
     */
    public void reportInstall(String appId, Activity activity) {
        try {
            InstallReporter
                    .create(appId)
                    .report(activity);
        } catch (IllegalArgumentException e) {
            FyberLogger.e(TAG, e.getLocalizedMessage(), e);
            FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.ADVERTISER.toString(), FYBResultEvents.ADV_INVALID_APPID.toString());
        }
    }

    /**
     * Starts the Fyber SDK.
     */
    public void start(final String appId, final String securityToken, final String userId, Activity activity, boolean isManualPrecaching) {
        try {
            // Logging is switched on every time start runs, whatever the outcome.
            FyberLogger.enableLogging(true);
            final Fyber fyber = Fyber.with(appId, activity);

            // Manual precaching is applied to the builder before start(), so it takes effect for
            // this start call only.
            if (isManualPrecaching) {
                fyber.withManualPrecaching();
            }

            // Custom parameters come from the FYBAirParametersProvider singleton, and the settings
            // object returned by start() is what later user ID changes go through.
            fyberSettings = fyber.withParameters(FYBAirParametersProvider.INSTANCE.getProvider())
                    .withSecurityToken(securityToken)
                    .withUserId(userId)
                    .start();
        } catch (Exception e) {
            // Every exception is logged and reported as SDK_NOT_STARTED. fyberSettings keeps
            // whatever value it had before the call.
            FyberLogger.e(TAG, e.getLocalizedMessage(), e);
            FyberContext.Instance.dispatchStatusEventAsync("", FYBErrorEvents.SDK_NOT_STARTED.toString());
        }
    }
}
