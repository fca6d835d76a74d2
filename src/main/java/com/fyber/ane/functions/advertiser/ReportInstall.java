/*
 * Reads one app id from the AIR arguments and passes it, with the context's activity, to
 * FYBAirWrapper.INSTANCE.reportInstall, returning null in every case.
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
 * Call to Fyber Android Extension which reports the installation of the app with the given app id
 */
public class ReportInstall implements FREFunction {

    private static final String TAG = "FYB.ReportInstall";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ReportInstall", TAG);
        try {
            // An absent or null first argument leaves the id empty rather than skipping the
            // report.
            String appID = "";
            if (args.length > 0 && args[0] != null) {
                appID = args[0].getAsString();
            }
            FYBAirWrapper.INSTANCE.reportInstall(appID, context.getActivity());
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            // If getAsString fails, reportInstall is not called; the error goes to the stack trace
            // and to the SDK logger.
            e.printStackTrace();
            FyberLogger.e(TAG, "ReportInstall failed: " + e.getMessage(), e);
        }
        return null;
    }
}
