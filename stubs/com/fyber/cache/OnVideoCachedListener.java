// Stand-in for the ad SDK's OnVideoCachedListener (see README).
package com.fyber.cache;

public abstract class OnVideoCachedListener {

    public abstract void onVideoCached(boolean isSuccess);
}
