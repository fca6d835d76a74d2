// Stand-in for the ad SDK's RewardedVideoRequester (see README).
package com.fyber.requesters;

import com.fyber.ads.AdFormat;

public class RewardedVideoRequester extends Requester<RewardedVideoRequester, RequestCallback> {

    private RewardedVideoRequester(RequestCallback callback) {
        super(callback);
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester notifyUserOnCompletion(boolean notifyUserOnCompletion) {
        extras.putBoolean("NOTIFY_USER_ON_COMPLETION", notifyUserOnCompletion);
        return this;
    }

    /**
     * Ignores the given requester and only sets a flag; the SDK runs that requester after a video.
     */
    public RewardedVideoRequester withVirtualCurrencyRequester(VirtualCurrencyRequester virtualCurrencyRequester) {
        extras.putBoolean("CHECK_VIRTUAL_CURRENCY", true);
        return this;
    }

    @Override
    protected void answer() {
        callback.onAdAvailable(adIntent(AdFormat.REWARDED_VIDEO));
    }
}
