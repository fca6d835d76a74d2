// Stand-in for the ad SDK's VirtualCurrencyRequester (see README): answers for the asked currency, with no coins earned.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyResponse;

public class VirtualCurrencyRequester extends Requester<VirtualCurrencyRequester, VirtualCurrencyCallback> {

    private String currencyId = "";

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        super(callback);
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public VirtualCurrencyRequester notifyUserOnReward(boolean notifyUserOnReward) {
        extras.putBoolean("NOTIFY_USER_ON_REWARD", notifyUserOnReward);
        return this;
    }

    public VirtualCurrencyRequester forCurrencyId(String currencyId) {
        this.currencyId = currencyId;
        extras.putString("CURRENCY_ID", currencyId);
        return this;
    }

    @Override
    protected void answer() {
        // Always succeeds at once with zero coins and no transaction id; the SDK asks its server
        // and can call onError.
        callback.onSuccess(new VirtualCurrencyResponse(currencyId, currencyId, 0, null));
    }
}
