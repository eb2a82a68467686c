/*
 * Sits between the weather and location clients and the bus. Each update method stores its event
 * and then posts it. The produce methods return the stored event, which is null before the first
 * update of that kind.
 */
package com.mivolia.sbg.morningnews.producer;

import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;

/**
 * Posts weather updates on the bus and keeps the last one of each kind for new subscribers.
 */
public class WeatherProducer {

    MyBus mBus;

    private CurrentConditionsEvent mCurrentConditionsEvent;
    private WeatherEvent mWeatherEvent;
    private WeatherLocationEvent mWeatherLocationEvent;

    public void register() {
        // Must run after mBus is set, because it puts this object on that bus.
        mBus.register(this);
    }

    public CurrentConditionsEvent produceCurrentConditionsEvent() {
        return mCurrentConditionsEvent;
    }

    public WeatherEvent produceWeatherEvent() {
        return mWeatherEvent;
    }

    public WeatherLocationEvent produceWeatherLocationEvent() {
        return mWeatherLocationEvent;
    }

    public void onCurrentConditionsUpdated(CurrentConditions currentConditions) {
        mCurrentConditionsEvent = new CurrentConditionsEvent(currentConditions);
        mBus.post(mCurrentConditionsEvent);
    }

    public void onWeatherUpdated(WeatherResponse weatherResponse) {
        mWeatherEvent = new WeatherEvent(weatherResponse);
        mBus.post(mWeatherEvent);
    }

    public void onWeatherLocationUpdated(WeatherLocationEvent event) {
        // The location event is stored and posted as given, while the other two updates wrap their
        // model in a new event.
        mWeatherLocationEvent = event;
        mBus.post(event);
    }
}
