/*
 * Extends the SDK's interstitial activity to report its lifecycle to AIR: creation sends a started
 * event, and finishing maps the close reason to a dismiss event. Both go through the shared
 * FyberContext with the interstitial format as the event code.
 */
package com.fyber.ane.wrapper;

import android.os.Bundle;

import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.interstitials.InterstitialAdCloseReason;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBResultEvents;

public class FYBAirInterstitialActivity extends InterstitialActivity {

	@Override
	protected void finishInterstitialActivity( InterstitialAdCloseReason closeReason, String onCompletionResultCode) {
		
		FYBResultEvents resultEvent;
		
		// ReasonUnknown and any unlisted reason both map to the unknown dismiss event; the default
		// branch also guarantees resultEvent is assigned.
		switch (closeReason) {
		
			case ReasonUserClosedAd:
		
				resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLOSED;
				break;
				
			case ReasonUserClickedOnAd:
		
				resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_USER_CLICKED;
				break;
				
			case ReasonVideoEnded:
		
				resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_REASON_VIDEO_ENDED;
				break;
				
			case ReasonUnknown:
		
				resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_UNKNOWN;
				break;
				
			default:
				
				resultEvent = FYBResultEvents.INTERSTITIAL_DISMISS_UNKNOWN;
		}
		
		// The event is dispatched before the superclass finishes the activity, so AIR is notified
		// while it closes.
		FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), resultEvent.toString());
		
		super.finishInterstitialActivity(closeReason, onCompletionResultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Sent only after the superclass has set up the activity.
		FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.INTERSTITIAL.toString(), FYBResultEvents.INTERSTITIAL_STARTED.toString());
	}

}
