/*
 * Drives the weather panel. initViews asks WeatherLocationClient for a location, the location
 * event leads to forecast and current-conditions requests through WeatherClient, and the resulting
 * events fill the views. The latest conditions and forecast are kept in fields, so the seek bar
 * can switch between now and any forecast hour without a new request. isToday links the two paths,
 * since fresh current conditions are drawn only while the seek bar is at 0.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.location.WeatherLocationClient;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.DailyForecast;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.WeatherClient;
import com.mivolia.sbg.morningnews.view.DailyForecastScrollView;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;

import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Hours;

/**
 * Shows the current conditions, an hourly forecast picked on the seek bar and the daily forecasts.
 */
public class ForecastFragment extends SherlockFragment {

    Prefs_ mPrefs;
    WeatherClient mWeatherClient;
    MyBus mBus;
    WeatherLocationClient mWeatherLocationClient;

    ViewGroup mSeekLabelContainer;
    TextView mTempTextView;
    TextView mPrecipTextView;
    TextView mSkyConditionsTextView;
    TextView mWindTextView;
    SeekBar mSeekBar;
    TextView mHourlyUnavailableTextView;
    ImageView mIconImageView;
    ViewGroup mDailyForecastContainer;
    TextView mHumidityTextView;
    TextView mFeelsLikeLabel;
    TextView mLocationTextView;
    ImageView mRightArrow;
    DailyForecastScrollView mDailyForecastScrollView;
    TextView mTimeTextView;
    TextView mFeelsLikeTextView;
    ImageView mLeftArrow;

    /** True while the seek bar is at its start and the current conditions are shown. */
    boolean isToday = true;

    /**
     * These hold the latest data received. Both stay null until their first event, and showHour
     * checks for that.
     */
    private CurrentConditions mCurrentConditions;
    private WeatherResponse mWeatherResponse;

    @Override
    public void onResume() {
        super.onResume();
        mBus.register(this);
    }

    @Override
    public void onPause() {
        // This mirrors the register in onResume, so no event reaches the views while the fragment
        // is paused.
        mBus.unregister(this);
        super.onPause();
    }

    void initViews() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for every progress change, whether it comes from the user or from code.
                showHour(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts the lookup whose result is posted as a WeatherLocationEvent. With no saved
        // location and no last known location, nothing is posted and the panel stays empty.
        mWeatherLocationClient.requestLocation();
    }

    void onLeftClicked() {
        mDailyForecastScrollView.pageScroll(View.FOCUS_LEFT);
    }

    void onRightClicked() {
        mDailyForecastScrollView.pageScroll(View.FOCUS_RIGHT);
    }

    void onLocationClicked() {
        final EditText input = new EditText(getActivity());
        // The dialog opens on the saved location; an empty entry means the device location will be
        // used.
        input.setText(mPrefs.location().get());
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.weather_location_prompt)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entry is trimmed, so a blank one counts as empty and
                        // WeatherLocationClient falls back to the device location. The new lookup
                        // runs right after saving.
                        mPrefs.location().put(input.getText().toString().trim());
                        mWeatherLocationClient.requestLocation();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onWeatherLocationChanged(WeatherLocationEvent event) {
        // A named location is sent as a query string and shown as typed, while coordinates get the
        // generic current-location label. Both branches request the forecast and the current
        // conditions.
        if (event.location != null) {
            mLocationTextView.setText(event.location);
            mWeatherClient.getWeather(event.location);
            mWeatherClient.getCurrentConditions(event.location);
        } else {
            mLocationTextView.setText(R.string.weather_current_location);
            mWeatherClient.getWeather(event.lat, event.lon);
            mWeatherClient.getCurrentConditions(event.lat, event.lon);
        }
    }

    public void onCurrentConditionsUpdated(CurrentConditionsEvent event) {
        mCurrentConditions = event.currentConditions;
        // The reading is always kept but drawn only at seek position 0, so it does not replace an
        // hour the user is looking at.
        if (isToday)
            showConditions(mCurrentConditions, getString(R.string.weather_now));
    }

    public void onWeatherUpdated(WeatherEvent event) {
        mWeatherResponse = event.weatherResponse;
        // Progress 0 is now; each step after it is one hour from the earliest to the latest forecast.
        boolean hasHourly = mWeatherResponse.earliestHourlyForecastDate != null;
        mSeekBar.setVisibility(hasHourly ? View.VISIBLE : View.GONE);
        mSeekLabelContainer.setVisibility(hasHourly ? View.VISIBLE : View.GONE);
        mHourlyUnavailableTextView.setVisibility(hasHourly ? View.GONE : View.VISIBLE);
        if (hasHourly) {
            // There is one step per hour plus the step for now. For example, an earliest of 07:00
            // and a latest of 10:00 give hoursBetween 3 and max 4, so progress 1 to 4 shows 07:00
            // to 10:00.
            mSeekBar.setMax(Hours.hoursBetween(mWeatherResponse.earliestHourlyForecastDate, mWeatherResponse.latestHourlyForecastDate).getHours() + 1);
            showHour(mSeekBar.getProgress());
        }

        // The container is cleared first so each update replaces the day views instead of adding
        // to them.
        mDailyForecastContainer.removeAllViews();
        // Copying into a TreeMap orders the days by their DateTime keys, earliest first.
        for (DailyForecast day : new TreeMap<DateTime, DailyForecast>(mWeatherResponse.dailyForecasts).values()) {
            TextView dayView = new TextView(getActivity());
            dayView.setPadding(16, 8, 16, 8);
            // Each day has three lines: the short weekday name from day_start, the high and low as
            // received, and the summary. The padding is given in pixels.
            dayView.setText(day.day_start.toString("EEE") + "\n" + day.high + " / " + day.low + "\n" + day.summary);
            mDailyForecastContainer.addView(dayView);
        }
    }

    private void showHour(int progress) {
        // Moving off 0 clears isToday, so later current conditions stop overwriting the hourly
        // view.
        isToday = progress == 0;
        if (isToday) {
            if (mCurrentConditions != null)
                showConditions(mCurrentConditions, getString(R.string.weather_now));
        } else if (mWeatherResponse != null) {
            // Progress n maps to the earliest hour plus n-1 hours; with an earliest of 07:00,
            // progress 3 is 09:00, labelled like "9 AM". An hour missing from hourlyForecasts
            // leaves the previous display.
            DateTime hour = mWeatherResponse.earliestHourlyForecastDate.plusHours(progress - 1);
            CurrentConditions forecast = mWeatherResponse.hourlyForecasts.get(hour);
            if (forecast != null)
                showConditions(forecast, hour.toString("h a"));
        }
    }

    private void showConditions(CurrentConditions conditions, String time) {
        mTimeTextView.setText(time);
        mTempTextView.setText(conditions.temp);
        mSkyConditionsTextView.setText(conditions.summary);
        // Both the feels-like label and its value are hidden when the value is null or empty.
        boolean hasFeelsLike = !TextUtils.isEmpty(conditions.feels_like);
        mFeelsLikeLabel.setVisibility(hasFeelsLike ? View.VISIBLE : View.GONE);
        mFeelsLikeTextView.setVisibility(hasFeelsLike ? View.VISIBLE : View.GONE);
        mFeelsLikeTextView.setText(conditions.feels_like);
        mHumidityTextView.setText(getString(R.string.weather_humidity, conditions.humidity));
        mWindTextView.setText(getString(R.string.weather_wind, conditions.wind));
        mPrecipTextView.setText(getString(R.string.weather_precipitation, conditions.precip));
    }
}
