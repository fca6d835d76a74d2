/*
 * Reads an app id and an action id from the AIR arguments and passes them, with the context's
 * activity, to FYBAirWrapper.INSTANCE.reportAction. It returns null to AIR in every case.
 */
package com.fyber.ane.functions.advertiser;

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
 * Call to Fyber Android Extension which reports a rewarded action: app id, then action id
 */
public class ReportAction implements FREFunction {

    private static final String TAG = "FYB.ReportAction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ReportAction", TAG);
        try {
            // A missing or null argument falls back to the empty string, so a call with no
            // arguments still reaches reportAction with two empty ids.
            String appID = "";
            String actionID = "";
            if (args.length > 0 && args[0] != null) {
                appID = args[0].getAsString();
            }
            if (args.length > 1 && args[1] != null) {
                actionID = args[1].getAsString();
            }
            FYBAirWrapper.INSTANCE.reportAction(appID, actionID, context.getActivity());
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            // A conversion failure skips reportAction entirely; the error is only logged and is
            // never passed back to AIR.
            e.printStackTrace();
            FyberLogger.e(TAG, "ReportAction failed: " + e.getMessage(), e);
        }
        return null;
    }
}
