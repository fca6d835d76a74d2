package com.fyber.ane.enums;

/**
 * Mapping of the numeric id reported to Air,
 * of the formats supported in the Fyber SDK
 */
public enum FYBFormats {

    /**
     * The integer values are what AIR receives, so changing them breaks the mapping there;
     * toString returns the lowercase format name, not the constant name.
     */
    OFFER_WALL("offer_wall", 0),
    REWARDED_VIDEO("rewarded_video", 1),
    INTERSTITIAL("interstitial", 2),
    VCS("virtual_currency", 3),
    BANNER("banner", 4),
    ADVERTISER("advertiser", 5);

    private String formatName;
    private int integerValue;

    FYBFormats(String formatName, int integerValue) {
        this.formatName = formatName;
        this.integerValue = integerValue;
    }

    public int getIntegerValue() {
        return this.integerValue;
    }

    @Override
    public String toString() {
        return this.formatName;
    }
}
