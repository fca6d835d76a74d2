package com.elsarix.extension.notifications.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersistentState
{
    /**
     * Flag recording whether the token was sent to the server
     */
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";


    /**
     * The type of service used
     */
    public static final String SERVICE_TYPE = "__dtpn_ps_service_type";


    /**
     * The service id
     */
    public static final String SERVICE_ID = "__dtpn_ps_service_id";


    /**
     * The categories set for push notifications
     */
    public static final String SERVICE_CATEGORIES = "__dtpn_ps_service_categories";


    /**
     * Should notifications be cancelled when an action is pressed?
     */
    public static final String SERVICE_CANCEL_ON_ACTION = "__dtpn_ps_service_cancel_on_action";


    /**
     * Flag to determine whether notifications should be displayed when in the foreground
     */
    public static final String SERVICE_NOTIFY_WHEN_ACTIVE = "__dtpn_ps_service_notify_when_active";


    /**
     * Token
     */
    public static final String TOKEN = "__dtpn_ps_token";


    /**
     * Application state
     */
    public static final String APPLICATION_ACTIVE = "__dtpn_ps_application_state";


    /**
     * Returns the shared instance, which stores state values using the default preferences
     */
    public static PersistentState getState(Context context)
    {
        // Only the first caller's context is used; later calls return the same instance and ignore
        // their argument.
        if (_instance == null)
        {
            _instance = new PersistentState(context);
        }
        return _instance;
    }

    private PersistentState(Context context)
    {
        // The application context is stored so the shared instance never keeps an Activity alive.
        _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        // A key that was never stored reads as false.
        return _sharedPreferences.getBoolean(key, false);
    }

    /**
     * A key that was never stored reads as an empty string.
     */
    public String getString(String key) { return _sharedPreferences.getString(key, ""); }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once but writes to disk in the background,
        // reporting no failure.
        _sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        _sharedPreferences.edit().putString(key, value).apply();
    }

    private static PersistentState _instance = null;
    private SharedPreferences _sharedPreferences = null;

}
