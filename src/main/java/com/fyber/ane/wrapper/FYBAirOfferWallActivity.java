package com.fyber.ane.wrapper;

import com.fyber.ads.ofw.OfferWallActivity;

/**
 * The Offer Wall activity FYBAirOfferWallProxy starts for its result; declared in the app's
 * manifest.
 */
public class FYBAirOfferWallActivity extends OfferWallActivity {
}
