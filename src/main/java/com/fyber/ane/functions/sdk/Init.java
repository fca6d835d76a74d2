package com.fyber.ane.functions.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FyberAirCacheManagerWrapper;

/**
 * Call to Fyber Android Extension which registers the video cache listener for the context's
 * activity; FyberContext.dispose unregisters it
 */
public class Init implements FREFunction {

    private static final String TAG = "FYB.Init";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "Init", TAG);
        FyberAirCacheManagerWrapper.INSTANCE.registerCacheListener(context.getActivity());
        return null;
    }
}
