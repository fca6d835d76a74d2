/*
 * Opens the offer wall from an AIR call. Up to two optional arguments become a close-on-redirect
 * flag and a map of custom parameters, which are passed with the context's activity to the
 * provider wrapper. Errors are logged or printed rather than thrown, and the call always returns
 * null to AIR.
 */
package com.fyber.ane.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;
import com.fyber.utils.FyberLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Call to Fyber Android Extension which launches the Offer Wall
 */
public class LaunchOfferWall implements FREFunction {

    private static final String TAG = "FYB.LaunchOfferWallFunction";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        final String FUNCTION_NAME = "LaunchOfferWallFunction";

        FRELogUtil.logFREFunctionCall(args, FUNCTION_NAME, TAG);

        try {
            Map<String, String> customParameters = new HashMap<>();
            boolean shouldCloseOnRedirect = true;
            // Missing or null arguments keep the defaults: close on redirect, no custom
            // parameters.
            if (args.length > 0 && args[0] != null) {
                shouldCloseOnRedirect = args[0].getAsBool();
            }
            if (args.length > 1 && args[1] != null) {
                // The second argument is a flat array of alternating keys and values.
                FREArray custom = (FREArray) args[1];
                long length = custom.getLength();
                // Reads at most 100 elements, which is 50 pairs, so a 150-element array
                // contributes only its first 50 pairs.
                length = length > 100 ? 100 : length;

                // Steps by two: ["a","1","b","2"] puts a→1 and b→2. A repeated key keeps its last
                // value.
                for (long i = 0; i < length; i += 2) {
                    customParameters.put(custom.getObjectAt(i).getAsString(), custom.getObjectAt(i + 1).getAsString());
                }
                FyberLogger.i(TAG, "Custom parameters " + customParameters.toString());
            }

            FYBAirProviderWrapper.INSTANCE.launchOfferWall(shouldCloseOnRedirect, customParameters, context.getActivity());
        } catch (IllegalStateException | IndexOutOfBoundsException e) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", e);
        } catch (FREInvalidObjectException | FREWrongThreadException | FRETypeMismatchException e) {
            e.printStackTrace();
        }

        return null;
    }
}
