// Stand-in for the ad SDK's CacheManager (see README): precaching that finishes at once unless downloads are paused, and then on resume.
package com.fyber.cache;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class CacheManager {

    private static final Set<OnVideoCachedListener> listeners = new CopyOnWriteArraySet<>();
    private static boolean paused;
    private static boolean precaching;
    private static boolean cached;

    public static boolean hasCachedVideos() {
        return cached;
    }

    public static void registerOnVideoCachedListener(OnVideoCachedListener listener, Context context) {
        listeners.add(listener);
    }

    public static void unregisterOnVideoCachedListener(OnVideoCachedListener listener, Context context) {
        listeners.remove(listener);
    }

    public static void startPrecaching(Context context) {
        precaching = true;
        finishPrecaching();
    }

    public static void pauseDownloads(Context context) {
        paused = true;
    }

    public static void resumeDownloads(Context context) {
        paused = false;
        finishPrecaching();
    }

    /**
     * Reports success to every listener without downloading anything, unlike the SDK, which
     * fetches videos first.
     */
    private static void finishPrecaching() {
        if (paused || !precaching) {
            return;
        }
        precaching = false;
        cached = true;
        for (OnVideoCachedListener listener : listeners) {
            listener.onVideoCached(true);
        }
    }
}
