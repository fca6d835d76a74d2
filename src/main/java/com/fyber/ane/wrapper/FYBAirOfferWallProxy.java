package com.fyber.ane.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBStatusEvents;
import com.fyber.utils.FyberLogger;

/**
 * Activity proxy used to launch the Offer Wall activity in order to be
 * able to capture the result on the same activity from onActivityResult
 */
public class FYBAirOfferWallProxy extends Activity {
	
	public static final String TAG = "FYBAirOfferWallProxy";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the request code used in onCreate is handled. The proxy finishes either way.
		if ( requestCode == FYBFormats.OFFER_WALL.getIntegerValue() ) {
			
			// Closing with the back button is also reported as success.
			if ( resultCode == RESULT_CANCELED ) {
				
				FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.OFFER_WALL.toString(), FYBStatusEvents.OFW_SUCCESS.toString());
				FyberLogger.i(TAG, "Offer Wall closed with back button.");				
			}
			else if ( resultCode > -20 ) {

				// Any code above -20, such as RESULT_OK (-1) or 1, counts as success. A code of
				// -20 or lower is reported as failure.
				FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.OFFER_WALL.toString(), FYBStatusEvents.OFW_SUCCESS.toString());
				FyberLogger.i(TAG, "Offer Wall completed with success.");
			}
			else {
				
				FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.OFFER_WALL.toString(), FYBStatusEvents.OFW_FAILURE.toString());
				FyberLogger.i(TAG, "Offer Wall completed with an error.");
			}
			FyberLogger.d(TAG, "Result code : " + resultCode);
			
			// The wrapper activity is cleared only after a matching result.
			FYBAirProviderWrapper.INSTANCE.purgeWrapperActivity();
		}

		finish();
	}

	/**
	 * Starts the Offer Wall activity with this activity's extras and waits for its result. A
	 * recreated proxy (with saved state) waits for the offer wall it already started.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		
		if ( savedInstanceState != null ) {
			return;
		}
		Intent intent = new Intent( this, FYBAirOfferWallActivity.class );
		// Passes this proxy's own launch extras on to the offer wall activity.
		intent.putExtras( getIntent() );
		startActivityForResult( intent, FYBFormats.OFFER_WALL.getIntegerValue() );
	}

}
