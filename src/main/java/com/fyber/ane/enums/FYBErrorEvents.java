package com.fyber.ane.enums;

/**
 * Errors reported to Air when a request to the Fyber SDK fails
 */
public enum FYBErrorEvents {

    /**
     * toString returns the event name AIR receives, not the constant name.
     */
    SDK_NOT_STARTED("sdk_not_started"),
    DEVICE_NOT_SUPPORTED("device_not_supported"),
    CONNECTION_ERROR("connection_error"),
    NULL_CONTEXT_REFERENCE("null_context_reference"),
    SECURITY_TOKEN_NOT_PROVIDED("security_token_not_provided"),
    ERROR_REQUESTING_ADS("error_requesting_ads"),
    UNABLE_TO_REQUEST_ADS("unable_to_request_ads"),
    UNKNOWN_ERROR("unknown_error");

    private String eventName;

    FYBErrorEvents(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return this.eventName;
    }
}
