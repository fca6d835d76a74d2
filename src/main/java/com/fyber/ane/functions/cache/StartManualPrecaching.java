/*
 * Logs the arguments, which it otherwise ignores, and forwards the call to
 * FyberAirCacheManagerWrapper.INSTANCE.startPrecaching with the context's activity. AIR gets null.
 */
package com.fyber.ane.functions.cache;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FyberAirCacheManagerWrapper;

/**
 * Call to Fyber Android Extension which starts precaching the videos
 */
public class StartManualPrecaching implements FREFunction {

    private static final String TAG = "FYB.StartManualPrecaching";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "StartManualPrecaching", TAG);
        FyberAirCacheManagerWrapper.INSTANCE.startPrecaching(context.getActivity());
        return null;
    }
}
