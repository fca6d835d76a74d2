package com.fyber.ane.functions.usersegmentation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.user.User;

import java.util.Date;

/**
 * Gets the User custom value as a string
 */
public class RetrieveUserData implements FREFunction {

    private static final String TAG = "FYB.RetrieveUserData";

    /**
     * Returns the value as an AIR object. It returns null with no argument, for a key that was
     * never set, or on an FRE exception.
     */
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "RetrieveUserData", TAG);

        if (args.length < 1) {
            return null;
        }
        FREObject result = null;
        try {
            Object customValue = User.getCustomValue(args[0].getAsString());
            // Dates are returned as milliseconds since the epoch, the same form UpdateUserData's
            // "birthdate" parses.
            if (customValue instanceof Date) {
                result = FREObject.newObject(((Date) customValue).getTime());
            } else if (customValue instanceof String[]) {
                // Joins with commas by prefixing each element and dropping the first character:
                // ["a","b"] becomes ",a,b" and then "a,b". This matches the comma split in
                // UpdateUserData's "interests".
                String value = "";
                for (String s : (String[]) customValue) {
                    value += "," + s;
                }
                result = FREObject.newObject(value.isEmpty() ? value : value.substring(1));
            } else if (customValue != null) {
                result = FREObject.newObject(customValue.toString());
            }
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            e.printStackTrace();
        }

        return result;
    }
}
