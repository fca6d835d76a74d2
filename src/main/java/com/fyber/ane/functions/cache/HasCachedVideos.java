/*
 * Answers an AIR query about available cached videos by wrapping the result of
 * CacheManager.hasCachedVideos in an AIR object.
 */
package com.fyber.ane.functions.cache;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.cache.CacheManager;

/**
 * Call to Fyber Android Extension which checks if there are cached videos available
 */

public class HasCachedVideos implements FREFunction {

    private static final String TAG = "FYB.HasCachedVideos";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        FRELogUtil.logFREFunctionCall(args, "HasCachedVideos", TAG);

        FREObject result = null;

        // If the object cannot be created on the calling thread, the result stays null, so AIR
        // callers must handle a null return.
        try {
            result = FREObject.newObject(CacheManager.hasCachedVideos());
        } catch (FREWrongThreadException exception) {
            exception.printStackTrace();
        }

        return result;
    }
}
