/*
 * Logs the arguments, which it otherwise ignores, and forwards the call to
 * FyberAirCacheManagerWrapper.INSTANCE.pauseDownloads with the context's activity. AIR gets null.
 */
package com.fyber.ane.functions.cache;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FyberAirCacheManagerWrapper;

/**
 * Call to Fyber Android Extension which pauses the video cache downloads
 */
public class PauseCacheDownloads implements FREFunction {

    private static final String TAG = "FYB.PauseCacheDownloads";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "PauseCacheDownloads", TAG);
        FyberAirCacheManagerWrapper.INSTANCE.pauseDownloads(context.getActivity());
        return null;
    }
}
