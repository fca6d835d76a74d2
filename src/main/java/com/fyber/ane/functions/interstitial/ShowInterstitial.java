/*
 * Logs the call and forwards it to FYBAirProviderWrapper.INSTANCE.showInterstitial with the
 * context's activity. It always returns null to AIR.
 */
package com.fyber.ane.functions.interstitial;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

/**
 * Call to Fyber Android Extension which shows the available interstitial
 */
public class ShowInterstitial implements FREFunction {

    private static final String TAG = "FYB.ShowInterstitial";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ShowInterstitial", TAG);
        FYBAirProviderWrapper.INSTANCE.showInterstitial(context.getActivity());
        return null;
    }
}
