package com.fyber.ane.functions.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

/**
 * Call to Fyber Android Extension which forgets the ads held from earlier requests
 */
public class Reset implements FREFunction {

    private static final String TAG = "FYB.Reset";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "Reset", TAG);
        FYBAirProviderWrapper.INSTANCE.reset();
        return null;
    }
}
