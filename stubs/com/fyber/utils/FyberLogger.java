// Stand-in for the ad SDK's FyberLogger (see README): writes to android.util.Log and to its listeners while enabled.
package com.fyber.utils;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FyberLogger {

    public interface LoggerListener {
        void log(String level, String tag, String message, Throwable exception);
    }

    private static final Set<LoggerListener> listeners = new CopyOnWriteArraySet<>();
    private static boolean enabled;

    public static void enableLogging(boolean enable) {
        enabled = enable;
    }

    public static void addLoggerListener(LoggerListener listener) {
        listeners.add(listener);
    }

    public static void removeLoggerListener(LoggerListener listener) {
        listeners.remove(listener);
    }

    public static void v(String tag, String message) {
        log(Log.VERBOSE, "VERBOSE", tag, message, null);
    }

    public static void d(String tag, String message) {
        log(Log.DEBUG, "DEBUG", tag, message, null);
    }

    public static void i(String tag, String message) {
        log(Log.INFO, "INFO", tag, message, null);
    }

    public static void e(String tag, String message, Throwable exception) {
        log(Log.ERROR, "ERROR", tag, message, exception);
    }

    private static void log(int priority, String level, String tag, String message, Throwable exception) {
        if (!enabled) {
            return;
        }
        Log.println(priority, tag, exception == null ? String.valueOf(message)
                : message + "\n" + Log.getStackTraceString(exception));
        for (LoggerListener listener : listeners) {
            listener.log(level, tag, message, exception);
        }
    }
}
