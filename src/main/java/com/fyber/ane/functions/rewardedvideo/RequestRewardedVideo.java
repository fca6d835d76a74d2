/*
 * Reads up to four optional AIR arguments, three booleans followed by a custom-parameter array,
 * and requests a rewarded video through FYBAirProviderWrapper.INSTANCE on the context's activity.
 * Missing or null arguments keep their defaults. Every failure is logged without reaching AIR,
 * which always receives null.
 */
package com.fyber.ane.functions.rewardedvideo;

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
 * Call to Fyber Android Extension which requests a rewarded video. Arguments are optional and read
 * in this order: shouldShowVCSAlert, shouldNotifyUserOnReward, shouldNotifyUserOnCompletion
 * (false when missing) and a flat key/value array of custom parameters
 */
public class RequestRewardedVideo implements FREFunction {

    private static final String TAG = "FYB.RequestRewardedVideo";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "RequestRewardedVideo", TAG);
        try {
            // Each argument is checked by position and for null separately, so a caller can pass
            // null for an early flag and still set later ones. For example, the arguments (null,
            // true) give false, true, false and an empty map.
            boolean shouldShowVCSAlert = false;
            boolean shouldNotifyUserOnReward = false;
            boolean shouldNotifyUserOnCompletion = false;
            Map<String, String> customParameters = new HashMap<>();
            if (args.length > 0 && args[0] != null) {
                shouldShowVCSAlert = args[0].getAsBool();
            }
            if (args.length > 1 && args[1] != null) {
                shouldNotifyUserOnReward = args[1].getAsBool();
            }
            if (args.length > 2 && args[2] != null) {
                shouldNotifyUserOnCompletion = args[2].getAsBool();
            }
            if (args.length > 3 && args[3] != null) {
                // The fourth argument is cast to an AIR array and converted by
                // DataConverter.arrayToMap, replacing the empty default map.
                customParameters = DataConverter.arrayToMap((FREArray) args[3]);
            }
            FYBAirProviderWrapper.INSTANCE.requestRewardedVideo(context.getActivity(), shouldShowVCSAlert,
                    shouldNotifyUserOnReward, shouldNotifyUserOnCompletion, customParameters);
        } catch (IllegalArgumentException e) {
            FyberLogger.e(TAG, "Fyber Air SDK Exception: ", e);
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            // Any of these exceptions, raised while reading an argument, stops execution before
            // requestRewardedVideo, so no request is made with partly read settings.
            e.printStackTrace();
            FyberLogger.e(TAG, "RequestRewardedVideo failed: " + e.getMessage(), e);
        }
        return null;
    }
}
