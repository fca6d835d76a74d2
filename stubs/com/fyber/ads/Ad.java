// Stand-in for the ad SDK's Ad (see README): an ad object of one format that tells its listener what happens.
package com.fyber.ads;

import android.app.Activity;

public abstract class Ad<L> {

    protected L listener;

    public Ad<L> withListener(L listener) {
        this.listener = listener;
        return this;
    }

    public abstract AdFormat getAdFormat();

    public abstract void start(Activity activity);
}
