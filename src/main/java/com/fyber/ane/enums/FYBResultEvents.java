/*
 * Names the result events the extension reports to AIR. Each constant carries the lower-case
 * string that toString returns and that AIR receives as the event name. The constants are grouped
 * by prefix: INTERSTITIAL, RV, BANNER, VCS and ADV, plus one for video caching.
 */
package com.fyber.ane.enums;

/**
 * Results of the Fyber SDK calls reported to Air
 */
public enum FYBResultEvents {

    /**
     * toString returns the event name AIR receives, not the constant name.
     */
    INTERSTITIAL_AVAILABLE("interstitial_available"),
    INTERSTITIAL_UNAVAILABLE("interstitial_unavailable"),
    INTERSTITIAL_STARTED("interstitial_started"),
    INTERSTITIAL_ERROR("interstitial_error"),
    /**
     * The DISMISS events give why an interstitial closed; INTERSTITIAL_DISMISS_UNKNOWN stands for
     * any other reason.
     */
    INTERSTITIAL_DISMISS_REASON_USER_CLOSED("interstitial_dismiss_reason_user_closed"),
    INTERSTITIAL_DISMISS_REASON_USER_CLICKED("interstitial_dismiss_reason_user_clicked"),
    INTERSTITIAL_DISMISS_REASON_VIDEO_ENDED("interstitial_dismiss_reason_video_ended"),
    INTERSTITIAL_DISMISS_UNKNOWN("interstitial_dismiss_unknown"),
    RV_AVAILABLE("rv_available"),
    RV_UNAVAILABLE("rv_unavailable"),
    RV_STARTED("rv_started"),
    RV_CLOSE_FINISHED("rv_close_finished"),
    RV_CLOSE_ABORTED("rv_close_aborted"),
    RV_ERROR("rv_error"),
    BANNER_AVAILABLE("banner_available"),
    BANNER_UNAVAILABLE("banner_unavailable"),
    BANNER_LOADED("banner_loaded"),
    BANNER_CLICKED("banner_clicked"),
    BANNER_AD_LEFT_APP("banner_ad_left_app"),
    BANNER_ERROR("banner_error"),
    VCS_SUCCESS("vcs_success"),
    VCS_NO_ERROR("vcs_no_error"),
    VCS_INVALID_RESPONSE("vcs_invalid_response"),
    VCS_INVALID_SIGNATURE("vcs_invalid_signature"),
    VCS_SERVER_ERROR("vcs_server_error"),
    VCS_UNKNOWN_ERROR("vcs_unknown_error"),
    ADV_INVALID_APPID("adv_invalid_appid"),
    ADV_INVALID_ACTIONID("adv_invalid_actionid"),
    VIDEO_CACHE_FINISHED("video_cache_finished");

    /**
     * Set only in the constructor, so each constant's event name is fixed.
     */
    private String eventName;

    FYBResultEvents(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        // Code that turns a constant into a string gets this event name, not the Java constant
        // name; name() still returns the latter.
        return this.eventName;
    }
}
