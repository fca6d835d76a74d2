/*
 * Starts the SDK from an AIR call. It reads the app ID, user ID, security token and
 * manual-precaching flag from positional arguments and forwards them, with the activity, to the
 * wrapper's start. Failures are logged and the call always returns null.
 */
package com.fyber.ane.functions.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.wrapper.FYBAirWrapper;
import com.fyber.utils.FyberLogger;

/**
 * Call to Fyber Android Extension which starts the SDK
 */
public class StartSdk implements FREFunction {

    private static final String TAG = "FYB.StartSdk";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FyberLogger.v(TAG, "StartSdkFunction");
        try {
            String appID = "";
            String userID = "";
            String securityToken = "";
            boolean isManualPrecaching = false;
            // Each argument is optional. Missing or null entries fall back to an empty string, or
            // false for manual precaching, and are still passed to start.
            if (args.length > 0 && args[0] != null) {
                appID = args[0].getAsString();
            }
            if (args.length > 1 && args[1] != null) {
                userID = args[1].getAsString();
            }
            if (args.length > 2 && args[2] != null) {
                securityToken = args[2].getAsString();
            }
            if (args.length > 3 && args[3] != null) {
                isManualPrecaching = args[3].getAsBool();
            }
            // The order differs here: arguments arrive as app ID, user ID, token, but start takes
            // app ID, token, user ID, so the middle two swap places.
            FYBAirWrapper.INSTANCE.start(appID, securityToken, userID, context.getActivity(), isManualPrecaching);
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            e.printStackTrace();
            FyberLogger.e(TAG, "StartSdkFunction failed: " + e.getMessage(), e);
        } catch (IllegalStateException e) {
            FyberLogger.d(TAG, e.getLocalizedMessage());
        }
        return null;
    }
}
