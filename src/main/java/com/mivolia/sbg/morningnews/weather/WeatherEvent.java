/*
 * Carries one WeatherResponse in a public final field, which the constructor sets once and nothing
 * reassigns.
 */
package com.mivolia.sbg.morningnews.weather;

import com.mivolia.sbg.morningnews.model.WeatherResponse;

public class WeatherEvent {
    public final WeatherResponse weatherResponse;

    public WeatherEvent(WeatherResponse weatherResponse) {
        this.weatherResponse = weatherResponse;
    }
}
