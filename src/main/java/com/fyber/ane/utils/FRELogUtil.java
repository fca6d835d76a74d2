/*
 * Static helpers that write debug lines through FyberLogger.d under the caller's tag.
 */
package com.fyber.ane.utils;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.utils.FyberLogger;

import java.util.Arrays;
import java.util.Map;

/**
 * Logs the extension calls through the SDK's logger.
 */
public class FRELogUtil {

    public static void logFREFunctionCall(FREObject[] args, String functionName, String tag) {
        // Arrays.toString prints each FREObject through its own toString, and prints "null" when
        // the array itself is null.
        FyberLogger.d(tag, functionName + " called with " + Arrays.toString(args));
    }

    public static void logRegisteredFREFunctions(Map<String, FREFunction> functions, String tag) {
        FyberLogger.d(tag, "Registered functions: " + functions.keySet());
    }
}
