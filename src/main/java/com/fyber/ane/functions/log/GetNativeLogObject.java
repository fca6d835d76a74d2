package com.fyber.ane.functions.log;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.objects.FYBNativeLogObject;
import com.fyber.utils.FyberLogger;

/**
 * Call to Fyber Android Extension which returns the last SDK log line as an object with logLevel,
 * logMessage, logTag and logException. The call itself is not logged: its own line would replace
 * the one it returns.
 */
public class GetNativeLogObject implements FREFunction {

    private static final String TAG = "FYB.GetNativeLogObject";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            FYBNativeLogObject log = FYBNativeLogObject.getInstance();
            result = FREObject.newObject("Object", null);
            result.setProperty("logLevel", FREObject.newObject(log.getLogLevel()));
            result.setProperty("logMessage", FREObject.newObject(log.getLogMessage()));
            result.setProperty("logTag", FREObject.newObject(log.getLogTag()));
            result.setProperty("logException", FREObject.newObject(log.getLogException()));
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREASErrorException
                | FRENoSuchNameException | FREWrongThreadException e) {
            FyberLogger.e(TAG, "GetNativeLogObject failed: " + e.getMessage(), e);
        }
        return result;
    }
}
