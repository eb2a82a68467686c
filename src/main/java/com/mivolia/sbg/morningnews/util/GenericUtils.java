/*
 * Turns JSON into model objects through one shared Gson instance, and rounds epoch milliseconds to
 * the nearest hour or day in the default time zone.
 */
package com.mivolia.sbg.morningnews.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mivolia.sbg.morningnews.model.WeatherResponse;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class GenericUtils {

    /**
     * DateTime values are parsed from strings, and WeatherResponse gets its own adapter. Gson
     * instances are thread-safe, so one static copy serves every call.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
                @Override
                public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // ISO-8601, e.g. 2026-12-12T07:00:00Z
                    return new DateTime(json.getAsString());
                }
            })
            .registerTypeAdapter(WeatherResponse.class, new WeatherResponse.WeatherResponseAdapter())
            .create();

    public static <T> T stringToModel(String json, Class<T> modelClass) {
        return GSON.fromJson(json, modelClass);
    }

    public static DateTime timeAsNearestHour(long millis) {
        // Halves round up: 07:30:00 becomes 08:00, and 07:29:59 becomes 07:00.
        return new DateTime(millis).hourOfDay().roundHalfCeilingCopy();
    }

    public static DateTime timeAsNearestDay(long millis) {
        // Rounds to the nearest midnight, so noon or later moves to the next day.
        return new DateTime(millis).dayOfMonth().roundHalfCeilingCopy();
    }
}
