// Stand-in for the ad SDK's RequestError (see README).
package com.fyber.requesters;

public enum RequestError {
    DEVICE_NOT_SUPPORTED("The device is not supported"),
    CONNECTION_ERROR("No connection"),
    SDK_NOT_STARTED("The SDK is not started"),
    NULL_CONTEXT_REFERENCE("The context is null"),
    SECURITY_TOKEN_NOT_PROVIDED("No security token was given"),
    ERROR_REQUESTING_ADS("Ads could not be requested"),
    UNABLE_TO_REQUEST_ADS("Ads cannot be requested now"),
    UNKNOWN_ERROR("Unknown error"),
    MISMATCH_CALLBACK_TYPE("The callback does not fit the request");

    private final String description;

    RequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
