/*
 * Reads a stored user-segmentation value and hands it to AIR as an array. For the location key,
 * the array is built from the user's Location as alternating labels and coordinate strings. For
 * any other key, the custom value is looked up and converted by the recursive array helper. Errors
 * are printed, not thrown, and leave the result null.
 */
package com.fyber.ane.functions.usersegmentation;

import android.location.Location;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.user.User;

/**
 * Gets the User custom value as an Array (used for dictionary type custom values)
 */
public class RetrieveUserDataDictionary implements FREFunction {

    private static final String TAG = "FYB.RetrieveUserDataDictionary";

    /**
     * Converts recursively: a nested Object array becomes a nested AIR array, and every other
     * element becomes its toString text. Any FRE error discards the whole array and returns null,
     * so a partly filled array is never returned.
     */
    private FREArray arrayToFREArray(Object[] objects) {
        FREArray freArray = null;

        try {
            freArray = FREArray.newArray(objects.length);
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] instanceof Object[]) {
                    freArray.setObjectAt(i, arrayToFREArray((Object[]) objects[i]));
                } else {
                    freArray.setObjectAt(i, FREObject.newObject(objects[i].toString()));
                }
            }
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREASErrorException | FREWrongThreadException e) {
            e.printStackTrace();
            freArray = null;
        }

        return freArray;
    }

    /**
     * Returns a flat array for the requested key. It returns null with no argument, for a value
     * that was never set, or on an FRE exception.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "RetrieveUserDataDictionary", TAG);

        if (args.length < 1) {
            return null;
        }
        FREArray result = null;
        try {
            String name = args[0].getAsString();
            if (name.equals("location")) {
                // The array is allocated before the location check; a missing location returns
                // null, not this empty array.
                result = FREArray.newArray(4);
                Location location = User.getLocation();
                if (location == null) {
                    return null;
                }
                // For latitude 52.5 and longitude 13.4 the result is
                // ["latitude","52.5","longitude","13.4"], which is the shape UpdateUserData reads
                // back at indices 1 and 3.
                result.setObjectAt(0, FREObject.newObject("latitude"));
                result.setObjectAt(1, FREObject.newObject(String.valueOf(location.getLatitude())));
                result.setObjectAt(2, FREObject.newObject("longitude"));
                result.setObjectAt(3, FREObject.newObject(String.valueOf(location.getLongitude())));
            } else {
                Object customValue = User.getCustomValue(name);
                // The stored value is cast to a String array, which is the form UpdateUserData
                // stores for the customParameters key.
                result = customValue == null ? null : arrayToFREArray((String[]) customValue);
            }
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREASErrorException | FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }
}
