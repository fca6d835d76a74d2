/*
 * Logs the call and forwards it to FYBAirProviderWrapper.INSTANCE.showTestSuiteUI with the
 * context's activity. It always returns null to AIR.
 */
package com.fyber.ane.functions.sdk;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

/**
 * Call to Fyber Android Extension which shows the SDK's test suite
 */
public class ShowTestUI implements FREFunction {

    private static final String TAG = "FYB.ShowTestUI";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ShowTestUI", TAG);
        FYBAirProviderWrapper.INSTANCE.showTestSuiteUI(context.getActivity());
        return null;
    }
}
