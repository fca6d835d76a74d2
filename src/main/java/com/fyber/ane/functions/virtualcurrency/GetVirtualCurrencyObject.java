/*
 * Copies the four fields of the FYBVirtualCurrencyResponse singleton into a new generic AIR Object
 * and returns it. If creating the object or setting any property fails, the error is logged. AIR
 * then receives either null or a partly filled object.
 */
package com.fyber.ane.functions.virtualcurrency;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.objects.FYBVirtualCurrencyResponse;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.utils.FyberLogger;

/**
 * Call to Fyber Android Extension which returns the last Virtual Currency response as an object
 * with currencyID, currencyName, deltaOfCoins and transactionID.
 */
public class GetVirtualCurrencyObject implements FREFunction {

    private static final String TAG = "FYB.GetVirtualCurrencyObject";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "GetVirtualCurrencyObject", TAG);
        // This stays null if FREObject.newObject fails, and null is what AIR gets in that case.
        FREObject result = null;
        try {
            FYBVirtualCurrencyResponse response = FYBVirtualCurrencyResponse.getInstance();
            // Properties are set in a fixed order. A failure on one leaves the earlier ones set
            // and the later ones absent in the object that is returned.
            result = FREObject.newObject("Object", null);
            result.setProperty("currencyID", FREObject.newObject(response.getCurrencyID()));
            result.setProperty("currencyName", FREObject.newObject(response.getCurrencyName()));
            result.setProperty("deltaOfCoins", FREObject.newObject(response.getDeltaOfCoins()));
            result.setProperty("transactionID", FREObject.newObject(response.getTransactionID()));
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREASErrorException
                | FRENoSuchNameException | FREWrongThreadException e) {
            FyberLogger.e(TAG, "GetVirtualCurrencyObject failed: " + e.getMessage(), e);
        }
        return result;
    }
}
