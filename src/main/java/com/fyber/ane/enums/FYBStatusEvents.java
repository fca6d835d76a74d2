package com.fyber.ane.enums;

/**
 * Offer Wall status reported to Air
 */
public enum FYBStatusEvents {

    /**
     * toString returns the event name AIR receives, not the constant name.
     */
    OFW_SUCCESS("ofw_success"),
    OFW_FAILURE("ofw_failure");

    private String eventName;

    FYBStatusEvents(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return this.eventName;
    }
}
