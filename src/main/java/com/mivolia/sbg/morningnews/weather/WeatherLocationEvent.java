package com.mivolia.sbg.morningnews.weather;

/**
 * The place to show the weather for: a location by name, or, when location is null, the device's
 * coordinates.
 */
public class WeatherLocationEvent {
    public final String location;
    public final float lat;
    public final float lon;

    /**
     * Place given by name; lat and lon stay 0 and carry no meaning here.
     */
    public WeatherLocationEvent(String location) {
        this.location = location;
        this.lat = 0;
        this.lon = 0;
    }

    /**
     * Place given by coordinates; the null location marks this form.
     */
    public WeatherLocationEvent(float lat, float lon) {
        this.location = null;
        this.lat = lat;
        this.lon = lon;
    }
}
