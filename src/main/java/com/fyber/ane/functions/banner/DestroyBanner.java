/*
 * Logs the call and forwards it to FYBAirProviderWrapper.INSTANCE.destroyBanner. The arguments are
 * only logged, and AIR always receives null.
 */
package com.fyber.ane.functions.banner;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

/**
 * Call to Fyber Android Extension which destroys the banner
 */
public class DestroyBanner implements FREFunction {

    private static final String TAG = "FYB.DestroyBanner";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "DestroyBanner", TAG);
        FYBAirProviderWrapper.INSTANCE.destroyBanner();
        return null;
    }
}
