/*
 * Decides where to get weather for and hands the result to the weather producer as a
 * WeatherLocationEvent, either as a place name or as latitude and longitude.
 */
package com.mivolia.sbg.morningnews.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.mivolia.sbg.morningnews.MyLog;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Finds the weather location: the one saved in Prefs, else the device's last known location.
 */
@EBean
public class WeatherLocationClient {

    @RootContext
    Context mContext;

    @Pref
    Prefs_ mPrefs;

    public void requestLocation() {
        WeatherProducer_ producer = WeatherProducer_.getInstance_(mContext);
        String location = mPrefs.location().get();
        // A saved name wins and returns before the LocationManager is touched, so this path needs
        // no location permission.
        if (!TextUtils.isEmpty(location)) {
            producer.onWeatherLocationUpdated(new WeatherLocationEvent(location));
            return;
        }
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked, in the order the manager lists them. The first one
            // with a cached fix is used, narrowed to float, and if none has a fix nothing is
            // posted.
            for (String provider : locationManager.getProviders(true)) {
                Location lastKnown = locationManager.getLastKnownLocation(provider);
                if (lastKnown != null) {
                    producer.onWeatherLocationUpdated(new WeatherLocationEvent((float) lastKnown.getLatitude(), (float) lastKnown.getLongitude()));
                    return;
                }
            }
        } catch (SecurityException e) {
            // Without the location permission the user sets a location by hand.
            MyLog.d(WeatherLocationClient.class.getSimpleName(), e.getLocalizedMessage());
        }
    }
}
