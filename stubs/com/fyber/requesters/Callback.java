// Stand-in for the ad SDK's base request callback (see README).
package com.fyber.requesters;

public interface Callback {

    void onRequestError(RequestError requestError);
}
