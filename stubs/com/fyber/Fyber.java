// Stand-in for the ad SDK's entry point Fyber (see README): builds a start and keeps the running session.
package com.fyber;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Fyber {

    public static final String TAG = "Fyber";

    /**
     * The running session: null until a start succeeds; each start replaces it, a failed one
     * leaves none.
     */
    public static Settings settings;

    private final String appId;
    private final Map<String, String> parameters = new HashMap<>();
    private String securityToken;
    private String userId;
    private boolean manualPrecaching;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withManualPrecaching() {
        manualPrecaching = true;
        return this;
    }

    public Fyber withParameters(Map<String, String> parameters) {
        this.parameters.putAll(parameters);
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Settings start() {
        settings = null;
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("The app id must not be empty");
        }
        settings = new Settings(userId);
        Log.i(TAG, "start: appId=" + appId + " userId=" + userId + " securityToken=" + securityToken
                + " parameters=" + parameters + " manualPrecaching=" + manualPrecaching);
        return settings;
    }

    public static class Settings {

        public String userId;

        Settings(String userId) {
            this.userId = userId;
        }

        public Settings updateUserId(String userId) {
            if (this != settings) {
                throw new IllegalStateException("The SDK is not started");
            }
            if (userId == null || userId.isEmpty()) {
                throw new IllegalArgumentException("The user id must not be empty");
            }
            this.userId = userId;
            Log.i(TAG, "user id: " + userId);
            return this;
        }
    }
}
