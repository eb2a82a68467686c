/*
 * Each public method builds a query from a place name or from coordinates. It then fetches JSON on
 * the calling thread, parses it with GenericUtils and passes the model to WeatherProducer.
 */
package com.mivolia.sbg.morningnews.rest;

import android.net.Uri;

import com.mivolia.sbg.morningnews.MyLog;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer;
import com.mivolia.sbg.morningnews.util.GenericUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the forecast and the current conditions from the weather service and hands them to the
 * producer. A failed request is logged and nothing is handed on.
 */
public class WeatherClient {

    Prefs_ mPrefs;
    String mServiceUrl;
    WeatherProducer mProducer;

    public void getWeather(String location) {
        // Uri.encode escapes the name, so "New York" is sent as location=New%20York.
        fetchWeather("location=" + Uri.encode(location));
    }

    public void getCurrentConditions(String location) {
        fetchCurrentConditions("location=" + Uri.encode(location));
    }

    public void getWeather(float lat, float lon) {
        // The floats are appended with Float.toString, giving for example lat=52.5&lon=13.4.
        fetchWeather("lat=" + lat + "&lon=" + lon);
    }

    public void getCurrentConditions(float lat, float lon) {
        fetchCurrentConditions("lat=" + lat + "&lon=" + lon);
    }

    private void fetchWeather(String query) {
        String json = get("forecast?" + query);
        // A null body means the request failed and was already logged, so the producer is not
        // called.
        if (json != null)
            mProducer.onWeatherUpdated(GenericUtils.stringToModel(json, WeatherResponse.class));
    }

    private void fetchCurrentConditions(String query) {
        String json = get("conditions?" + query);
        if (json != null)
            mProducer.onCurrentConditionsUpdated(GenericUtils.stringToModel(json, CurrentConditions.class));
    }

    private String get(String path) {
        // The path is appended to mServiceUrl as is, so the base must end where "forecast" or
        // "conditions" can follow. try-with-resources closes the stream on every path.
        try (InputStream in = new URL(mServiceUrl + path).openStream()) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            MyLog.d(WeatherClient.class.getSimpleName() + ": " + path, e.toString());
            return null;
        }
    }
}
