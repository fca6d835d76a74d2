// Stand-in for the ad SDK's User (see README): keeps the user's segmentation values under their names.
package com.fyber.user;

import android.location.Location;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class User {

    private static final Map<String, Object> values = new HashMap<>();

    public static void addCustomValue(String name, Object value) {
        values.put(name, value);
    }

    public static Object getCustomValue(String name) {
        return values.get(name);
    }

    public static Location getLocation() {
        return (Location) values.get("location");
    }

    public static void setAge(Integer age) {
        values.put("age", age);
    }

    public static void setAppVersion(String appVersion) {
        values.put("app_version", appVersion);
    }

    public static void setBirthdate(Date birthdate) {
        values.put("birthdate", birthdate);
    }

    public static void setConnection(UserConnection connection) {
        values.put("connection", connection);
    }

    public static void setDevice(String device) {
        values.put("device", device);
    }

    public static void setEducation(UserEducation education) {
        values.put("education", education);
    }

    public static void setGender(UserGender gender) {
        values.put("gender", gender);
    }

    public static void setIap(boolean iap) {
        values.put("iap", iap);
    }

    public static void setIapAmount(float iapAmount) {
        values.put("iap_amount", iapAmount);
    }

    public static void setInterests(String[] interests) {
        values.put("interests", interests);
    }

    public static void setLastSession(long lastSession) {
        values.put("last_session", lastSession);
    }

    public static void setLocation(Location location) {
        values.put("location", location);
    }

    public static void setNumberOfSessions(int numberOfSessions) {
        values.put("number_of_sessions", numberOfSessions);
    }

    public static void setPsTime(long psTime) {
        values.put("ps_time", psTime);
    }
}
