/*
 * Creates a WeatherClient that has preferences, a service base URL from resources and the shared
 * WeatherProducer_ singleton. Each getInstance_ call makes a new client, and rebind sets up all
 * three fields again for a new context. Each of the four request methods hands the base-class call
 * to BackgroundExecutor and returns at once. Results therefore arrive later, through whatever the
 * base class does with the producer, and never as a return value.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;

import org.androidannotations.api.BackgroundExecutor;

public final class WeatherClient_ extends WeatherClient {
    private Context context_;

    private WeatherClient_(Context context) {
        context_ = context;
        init_();
    }

    public static WeatherClient_ getInstance_(Context context) {
        return new WeatherClient_(context);
    }

    private void init_() {
        // A new Prefs_ wrapper is built on every init_, including each rebind.
        mPrefs = new Prefs_(context_);
        mServiceUrl = context_.getResources().getString(R.string.service_weather_base);
        // Every client instance gets the same producer singleton, so updates from any client reach
        // the same bus registration.
        mProducer = WeatherProducer_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void getWeather(final java.lang.String location) {
        // The task is queued at once with no delay, so the caller's thread never waits on the
        // network call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getWeather(location);
                } catch (Throwable e) {
                    // Any Throwable from the base call is passed to the process-wide default
                    // uncaught-exception handler, so the outcome depends on how that handler is
                    // set.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCurrentConditions(final java.lang.String location) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getCurrentConditions(location);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getWeather(final float lat, final float lon) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getWeather(lat, lon);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getCurrentConditions(final float lat, final float lon) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    WeatherClient_.super.getCurrentConditions(lat, lon);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
