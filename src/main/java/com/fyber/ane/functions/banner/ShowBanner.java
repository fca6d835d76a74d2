/*
 * Optionally sets the banner position from the first argument, then shows the banner on the
 * context's activity through FYBAirProviderWrapper.INSTANCE. It returns null.
 */
package com.fyber.ane.functions.banner;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;
import com.fyber.utils.FyberLogger;

/**
 * Call to Fyber Android Extension which shows the banner, at the position "banner_top" or
 * "banner_bottom" (null counts as bottom) when one is given
 */
public class ShowBanner implements FREFunction {

    private static final String TAG = "FYB.ShowBanner";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "ShowBanner", TAG);
        try {
            // withBannerPosition is called only when at least one argument is passed, so a call
            // with no arguments keeps whatever position was set before. A null first argument is
            // forwarded as null.
            if (args.length > 0) {
                FYBAirProviderWrapper.INSTANCE.withBannerPosition(args[0] == null ? null : args[0].getAsString());
            }
            FYBAirProviderWrapper.INSTANCE.showBanner(context.getActivity());
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            // A failed string conversion also skips showBanner, because both calls sit in the same
            // try block.
            e.printStackTrace();
            FyberLogger.e(TAG, "ShowBanner failed: " + e.getMessage(), e);
        }
        return null;
    }
}
