// Stand-in for the ad SDK's requester base (see README): a request that answers its callback, or SDK_NOT_STARTED before a start.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;

import java.util.HashMap;
import java.util.Map;

public abstract class Requester<R extends Requester<R, C>, C extends Callback> {

    protected C callback;
    /**
     * The request's options and parameters, handed on in the ad Intent.
     */
    protected final Bundle extras = new Bundle();

    protected Requester(C callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public R addParameters(Map<String, String> parameters) {
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            extras.putString(parameter.getKey(), parameter.getValue());
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R withCallback(C callback) {
        this.callback = callback;
        return (R) this;
    }

    public void request(Context context) {
        if (Fyber.settings == null) {
            callback.onRequestError(RequestError.SDK_NOT_STARTED);
            return;
        }
        Log.i(Fyber.TAG, "request " + getClass().getSimpleName() + ": userId=" + Fyber.settings.userId + " " + extras);
        answer();
    }

    protected abstract void answer();

    /**
     * The available ad as the Intent that AdFormat.fromIntent reads.
     */
    protected Intent adIntent(AdFormat format) {
        return new Intent().putExtras(extras).putExtra(AdFormat.EXTRA, format.name());
    }
}
