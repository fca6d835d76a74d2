/*
 * Exposes the SDK's static CacheManager operations for video precaching, each needing the caller's
 * Activity, and turns cache completion into a status event. The single instance is itself the
 * listener, so register and unregister must go through the same object.
 */
package com.fyber.ane.wrapper;

import android.app.Activity;

import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBResultEvents;
import com.fyber.cache.CacheManager;
import com.fyber.cache.OnVideoCachedListener;

public class FyberAirCacheManagerWrapper extends OnVideoCachedListener{

    public static final FyberAirCacheManagerWrapper INSTANCE = new FyberAirCacheManagerWrapper();

    /**
     * Being private, the constructor leaves INSTANCE as the only listener object, so unregistering
     * removes the same listener that was registered.
     */
    private FyberAirCacheManagerWrapper() {

    }

    private static final String TAG = "FYB.FyberAirCacheManagerWrapper";

    public boolean hasCachedVideos() {
        return CacheManager.hasCachedVideos();
    }

    @Override
    public void onVideoCached(boolean isSuccess) {
        // isSuccess is ignored, so a successful and a failed cache both send the same
        // VIDEO_CACHE_FINISHED event with an empty format.
        FyberContext.Instance.dispatchStatusEventAsync("", FYBResultEvents.VIDEO_CACHE_FINISHED.toString());
    }

    public void pauseDownloads(Activity activity) {
        CacheManager.pauseDownloads(activity);
    }

    public void registerCacheListener(Activity activity){
        CacheManager.registerOnVideoCachedListener(this, activity);
    }

    public void resumeDownloads(Activity activity) {
        CacheManager.resumeDownloads(activity);
    }

    public void startPrecaching(Activity activity) {
        CacheManager.startPrecaching(activity);
    }

    public void unregisterCacheListener(Activity activity){
        CacheManager.unregisterOnVideoCachedListener(this, activity);
    }
}
