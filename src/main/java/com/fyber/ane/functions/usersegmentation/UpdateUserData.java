/*
 * Sets one user-segmentation field from an AIR call. The single argument is an array whose first
 * element names the field and whose second holds its value. call switches on the name, parses the
 * value (mostly from its string form) into the type the matching User setter takes, and calls that
 * setter. Unknown names are stored as plain string custom values. Two helpers look up enum
 * constants by text and copy AIR arrays into String arrays.
 */
package com.fyber.ane.functions.usersegmentation;

import android.location.Location;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ane.utils.FRELogUtil;
import com.fyber.user.User;
import com.fyber.user.UserConnection;
import com.fyber.user.UserEducation;
import com.fyber.user.UserGender;

import java.util.Date;

/**
 * Sets the custom value on User Segmentation
 */
public class UpdateUserData implements FREFunction {

    private static final String TAG = "FYB.UpdateUserData";

    /**
     * Returns the first constant of the enum class whose toString equals the value exactly. It
     * returns null when none matches, so an unmatched string sets the field to null.
     */
    private Object findEnumByString(Class clazz, String value) {

        for (Object e : clazz.getEnumConstants()) {
            if (e.toString().equals(value)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Copies each element's string form. A non-string element throws FRETypeMismatchException,
     * which ends the whole update.
     */
    private String[] freObjectToArray(FREObject freObject) throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
        FREArray array = (FREArray) freObject;
        int length = (int) array.getLength();
        String[] stringArray = new String[length];
        for (int i = 0; i < length; i++) {
            stringArray[i] = array.getObjectAt(i).getAsString();
        }

        return stringArray;
    }

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FRELogUtil.logFREFunctionCall(args, "UpdateUserData", TAG);

        try {

            // Needs both a name and a value: with no argument, or an array shorter than two,
            // nothing is changed.
            if (args.length < 1 || ((FREArray) args[0]).getLength() < 2) {

                return null;
            }
            String name = ((FREArray) args[0]).getObjectAt(0).getAsString();
            FREObject param = ((FREArray) args[0]).getObjectAt(1);
            switch (name) {
                case "last_session":
                    User.setLastSession(Long.valueOf(param.getAsString()));
                    break;
                case "iap":
                    // Boolean.valueOf gives true only for "true" in any letter case; other text,
                    // such as "yes", stores false.
                    boolean iap = Boolean.valueOf(param.getAsString());
                    User.setIap(iap);
                    break;
                case "iap_amount":
                    // The value arrives as text, so "4.99" becomes 4.99f.
                    float iapAmount = Float.valueOf(param.getAsString());
                    User.setIapAmount(iapAmount);
                    break;
                case "number_of_sessions":
                    int numberOfSessions = Integer.valueOf(param.getAsString());
                    User.setNumberOfSessions(numberOfSessions);
                    break;
                case "ps_time":
                    long psTime = Long.valueOf(param.getAsString());
                    User.setPsTime(psTime);
                    break;
                case "interests":
                    // A comma list such as "sports,music" becomes two interests. Whitespace around
                    // the items is not trimmed.
                    String[] interests = param.getAsString().split(",");
                    User.setInterests(interests);
                    break;
                case "connection":
                    UserConnection userConnection = (UserConnection) findEnumByString(UserConnection.class, param.getAsString());
                    User.setConnection(userConnection);
                    break;
                case "birthdate":
                    // Expects milliseconds since the epoch, the same unit RetrieveUserData returns
                    // for a Date.
                    long birthdateInMillis = Long.valueOf(param.getAsString());
                    User.setBirthdate(new Date(birthdateInMillis));
                    break;
                case "gender":
                    UserGender userGender = (UserGender) findEnumByString(UserGender.class, param.getAsString());
                    User.setGender(userGender);
                    break;
                case "education":
                    UserEducation userEducation = (UserEducation) findEnumByString(UserEducation.class, param.getAsString());
                    User.setEducation(userEducation);
                    break;
                case "device":
                    User.setDevice(param.getAsString());
                    break;
                case "location":
                    // Expects the four-element shape RetrieveUserDataDictionary produces: the
                    // labels at indices 0 and 2 are ignored, and the coordinates are read from 1
                    // and 3.
                    String[] coordinates = freObjectToArray(param);
                    Location location = new Location("");
                    location.setLatitude(Double.valueOf(coordinates[1]));
                    location.setLongitude(Double.valueOf(coordinates[3]));
                    User.setLocation(location);
                    break;
                case "age":
                    User.setAge(Integer.valueOf(param.getAsString()));
                    break;
                case "app_version":
                    User.setAppVersion(param.getAsString());
                    break;
                case "customParameters":
                    // Stored as a String array under the literal key customParameters.
                    // RetrieveUserData returns it comma-joined, and RetrieveUserDataDictionary
                    // returns it as an array.
                    String[] params = freObjectToArray(param);
                    User.addCustomValue(name, params);
                    break;
                default:
                    // Any other name becomes a custom value holding the parameter's string form.
                    User.addCustomValue(name, param.getAsString());
                    break;
            }

        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
            e.printStackTrace();
        }

        return null;
    }
}
