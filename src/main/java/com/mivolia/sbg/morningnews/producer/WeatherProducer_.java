/*
 * Shares one weather event producer for the whole app, built on first request with the application
 * context, wired to the MyBus_ bus and registered at once. The overrides re-declare @Produce so
 * that Otto finds the producer methods on this class. The update callbacks are posted to the
 * main-looper handler, so the base logic always runs on the main thread whatever thread called.
 */
package com.mivolia.sbg.morningnews.producer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;
import com.squareup.otto.Produce;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeatherProducer_ extends WeatherProducer {
    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private static WeatherProducer_ instance_;

    private WeatherProducer_(Context context) {
        context_ = context;
    }

    public static WeatherProducer_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is set to null while the singleton is built and restored
            // afterwards, so building it inside a view's setup does not attach anything to that
            // view's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so that the long-lived instance does not hold on to
            // the caller's context.
            instance_ = new WeatherProducer_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // mBus must be set before register() is called, since registration goes through it.
        mBus = MyBus_.getInstance_(context_);
        register();
    }

    @Override
	@Produce
	public CurrentConditionsEvent produceCurrentConditionsEvent() {
		return super.produceCurrentConditionsEvent();
	}

	@Override
	@Produce
	public WeatherEvent produceWeatherEvent() {
		return super.produceWeatherEvent();
	}

	@Override
	@Produce
	public WeatherLocationEvent produceWeatherLocationEvent() {
		return super.produceWeatherLocationEvent();
	}

    @Override
    public void onCurrentConditionsUpdated(final CurrentConditions currentConditions) {
        // Returns at once; the base method runs later on the main thread with the captured
        // argument.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                WeatherProducer_.super.onCurrentConditionsUpdated(currentConditions);
            }
        });
    }

	@Override
	public void onWeatherUpdated(final WeatherResponse weatherResponse) {
		handler_.post(new Runnable() {
            @Override
            public void run() {
                WeatherProducer_.super.onWeatherUpdated(weatherResponse);
            }
        });
	}
}
