/*
 * Reads a new user id from the first AIR argument and hands it to
 * FYBAirWrapper.INSTANCE.changeUserID; no activity is passed. Null is always returned.
 */
package com.fyber.ane.functions.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirWrapper;
import com.fyber.utils.FyberLogger;

/**
 * Call to Fyber Android Extension which changes the user id of the started SDK
 */
public class ChangeUserID implements FREFunction {

    private static final String TAG = "FYB.ChangeUserID";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ChangeUserID", TAG);
        try {
            // An absent or null argument sends the empty string rather than skipping the change.
            String newUserID = "";
            if (args.length > 0 && args[0] != null) {
                newUserID = args[0].getAsString();
            }
            FYBAirWrapper.INSTANCE.changeUserID(newUserID);
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            // On a conversion error changeUserID is never called, and the error is only logged.
            e.printStackTrace();
            FyberLogger.e(TAG, "ChangeUserID failed: " + e.getMessage(), e);
        }
        return null;
    }
}
