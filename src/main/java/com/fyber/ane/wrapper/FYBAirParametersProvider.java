package com.fyber.ane.wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The extra parameters handed to the SDK at start, telling it the requests come from the AIR
 * extension.
 */
public class FYBAirParametersProvider {

    public static final FYBAirParametersProvider INSTANCE = new FYBAirParametersProvider();

    public Map<String, String> getProvider() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("framework", "air");
        return parameters;
    }
}
