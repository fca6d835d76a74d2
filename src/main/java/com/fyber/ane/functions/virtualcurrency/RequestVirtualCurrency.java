/*
 * Reads up to three optional AIR arguments (a notify-on-reward flag, a currency id and a flat
 * array of alternating keys and values) and passes them, with the context's activity, to the
 * provider wrapper's virtual currency request. A missing or null argument keeps its default:
 * notify true, an empty currency id, or an empty parameter map. Argument and request exceptions
 * caught below are logged or printed, and the function returns null.
 */
package com.fyber.ane.functions.virtualcurrency;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;
import com.fyber.utils.FyberLogger;

import java.util.HashMap;
import java.util.Map;

public class RequestVirtualCurrency implements FREFunction {

	private static final String TAG = "FYB.RequestVirtualCurrencyFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] objects) {
		
		FRELogUtil.logFREFunctionCall(objects, "RequestVirtualCurrencyFunction", TAG);

		try {

			boolean shouldNotifyUserOnReward = true;
			String currencyId = "";
			Map<String,String> customParameters = new HashMap<String, String>();

			if ( objects.length > 0 && objects[0] != null ) {

				shouldNotifyUserOnReward = objects[0].getAsBool();
			}

			if ( objects.length > 1 && objects[1] != null ) {

				currencyId = objects[1].getAsString();
			}

			if ( objects.length > 2 && objects[2] != null ) {

				long length = ((FREArray)objects[2]).getLength();
				// Caps reading at 100 elements, so at most 50 pairs are used; a 120-item array
				// stops after index 99.
				if ( length > 100 ) {

					length = 100;
				}

				// the array holds key/value pairs one after another; a last key without a value is skipped
				for ( long i = 0; i + 1 < length; i+=2 ) {

					// A key that appears twice keeps only its later value, because put replaces
					// the earlier entry.
					customParameters.put( ((FREArray)objects[2]).getObjectAt(i).getAsString(),
							((FREArray)objects[2]).getObjectAt(i+1).getAsString() );
				}
				FyberLogger.i(TAG, "Custom parameters " + customParameters );
			}

			FYBAirProviderWrapper.INSTANCE.requestVirtualCurrency(shouldNotifyUserOnReward, currencyId, customParameters, context.getActivity());
		}
		catch ( IllegalStateException e ) {

			FyberLogger.e(TAG, "Fyber Air SDK Exception: ", e);
		}
		catch ( IndexOutOfBoundsException  e ) {

			FyberLogger.e(TAG, "Fyber Air SDK Exception: ", e);
		}
		catch ( FREInvalidObjectException e ) {

			e.printStackTrace();
		}
		catch (FRETypeMismatchException e) {

			e.printStackTrace();
		}
		catch (FREWrongThreadException e) {

			e.printStackTrace();
		}

		return null;
	}

}
