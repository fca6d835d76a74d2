/*
 * Logs the arguments, which it otherwise ignores, and forwards the call to
 * FyberAirCacheManagerWrapper.INSTANCE.resumeDownloads with the context's activity. AIR gets null.
 */
package com.fyber.ane.functions.cache;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FyberAirCacheManagerWrapper;

/**
 * Call to Fyber Android Extension which resumes the video cache downloads
 */
public class ResumeCacheDownloads implements FREFunction {

    private static final String TAG = "FYB.ResumeCacheDownloads";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ResumeCacheDownloads", TAG);
        FyberAirCacheManagerWrapper.INSTANCE.resumeDownloads(context.getActivity());
        return null;
    }
}
