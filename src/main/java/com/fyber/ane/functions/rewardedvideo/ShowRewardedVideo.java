/*
 * Logs the call and forwards it to FYBAirProviderWrapper.INSTANCE.showRewardedVideo with the
 * context's activity. It always returns null to AIR.
 */
package com.fyber.ane.functions.rewardedvideo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

/**
 * Call to Fyber Android Extension which shows the available rewarded video
 */
public class ShowRewardedVideo implements FREFunction {

    private static final String TAG = "FYB.ShowRewardedVideo";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ShowRewardedVideo", TAG);
        FYBAirProviderWrapper.INSTANCE.showRewardedVideo(context.getActivity());
        return null;
    }
}
