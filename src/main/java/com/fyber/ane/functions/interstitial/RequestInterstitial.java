/*
 * Builds a map of custom parameters from an optional AIR array and requests an interstitial
 * through FYBAirProviderWrapper.INSTANCE with the context's activity. Any failure is logged and
 * swallowed, and AIR always gets null.
 */
package com.fyber.ane.functions.interstitial;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.DataConverter;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;
import com.fyber.utils.FyberLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Call to Fyber Android Extension which requests an interstitial, with an optional flat key/value
 * array of custom parameters
 */
public class RequestInterstitial implements FREFunction {

    private static final String TAG = "FYB.RequestInterstitial";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "RequestInterstitial", TAG);
        try {
            // The map starts empty, so the request is still made when no array, or a null one, is
            // passed.
            Map<String, String> customParameters = new HashMap<>();
            if (args.length > 0 && args[0] != null) {
                // The first argument is cast to an AIR array, and DataConverter.arrayToMap turns
                // it into the map that replaces the empty one.
                customParameters = DataConverter.arrayToMap((FREArray) args[0]);
            }
            FYBAirProviderWrapper.INSTANCE.requestInterstitial(context.getActivity(), customParameters);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException thrown anywhere in the try block is logged under its own
            // message. Like the FRE errors below, it is not passed back to AIR.
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", e);
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            e.printStackTrace();
            FyberLogger.e(TAG, "RequestInterstitial failed: " + e.getMessage(), e);
        }
        return null;
    }
}
