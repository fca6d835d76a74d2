/*
 * Turns the SDK logger on or off from an optional boolean argument. In step with that, it attaches
 * or detaches one shared listener that copies each log line into the FYBNativeLogObject singleton.
 * With no argument, logging is switched on.
 */
package com.fyber.ane.functions.log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.objects.FYBNativeLogObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.utils.FyberLogger;

/**
 * Call to Fyber Android Extension which switches the SDK's logging; while it is on, each SDK log
 * line fills FYBNativeLogObject
 */
public class EnableNativeLogging implements FREFunction {

    private static final String TAG = "FYB.EnableNativeLogging";

    /**
     * Keeps the last SDK log line in FYBNativeLogObject, where GetNativeLogObject reads it.
     */
    private static final FyberLogger.LoggerListener LISTENER = (level, tag, message, exception) -> {
        FYBNativeLogObject.getInstance().setLogLevel(level);
        FYBNativeLogObject.getInstance().setLogMessage(message);
        FYBNativeLogObject.getInstance().setLogTag(tag);
        // The exception is stored as its toString text, or as null when the log line carries none.
        FYBNativeLogObject.getInstance().setLogException(exception == null ? null : exception.toString());
    };

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "EnableNativeLogging", TAG);
        try {
            // This defaults to true, so a call with no argument or with a null one enables
            // logging.
            boolean enable = true;
            if (args.length > 0 && args[0] != null) {
                enable = args[0].getAsBool();
            }
            FyberLogger.enableLogging(enable);
            // LISTENER is a single static instance, so disabling removes the same object that
            // enabling added.
            if (enable) {
                FyberLogger.addLoggerListener(LISTENER);
            } else {
                FyberLogger.removeLoggerListener(LISTENER);
            }
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            e.printStackTrace();
            FyberLogger.e(TAG, "EnableNativeLogging failed: " + e.getMessage(), e);
        }
        return null;
    }
}
