// Stand-in for Google Analytics v3's MapBuilder, which no registry serves: only what the app calls.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mParams = new HashMap<String, String>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        // Puts everything under one joined key, whereas Google Analytics sets separate event
        // fields.
        builder.mParams.put("event", category + "/" + action + "/" + label + "/" + value);
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mParams);
    }
}
