/*
 * Subclass of ForecastFragment that supplies its dependencies, view fields, click handlers, saved
 * state and bus subscriptions. onCreate installs this fragment's own OnViewChangedNotifier while
 * init_ runs, so listener registrations made there attach to it, then restores the previous
 * notifier. onCreateView keeps the root view, inflating fragment_forecast when the superclass
 * returns none. onViewCreated then fires the notifier, which calls onViewChanged to bind fields
 * and listeners and finally initViews. Instances come from builder(), which sets an empty argument
 * bundle.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.location.WeatherLocationClient_;
import com.mivolia.sbg.morningnews.preferences.Prefs_;
import com.mivolia.sbg.morningnews.rest.WeatherClient_;
import com.mivolia.sbg.morningnews.view.DailyForecastScrollView;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.mivolia.sbg.morningnews.weather.WeatherEvent;
import com.mivolia.sbg.morningnews.weather.WeatherLocationEvent;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForecastFragment_
    extends ForecastFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * One notifier per fragment, so view-change callbacks from other screens do not reach this
     * one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate, so injected fields and the restored isToday are
        // already set when the superclass onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has stored a view, so lookups made earlier yield null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the layout is inflated without attaching it to the
        // container; the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_forecast, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is available here because init_ is called from onCreate, after the
        // fragment is attached.
        mPrefs = new Prefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mWeatherClient = WeatherClient_.getInstance_(getActivity());
        mBus = MyBus_.getInstance_(getActivity());
        mWeatherLocationClient = WeatherLocationClient_.getInstance_(getActivity());
        // Restoring last means a recreated fragment gets its earlier isToday before super.onCreate
        // runs; on first creation it keeps its field default.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields and listeners are bound only after the superclass onViewCreated returns, so code
        // there cannot yet use them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ForecastFragment_.FragmentBuilder_ builder() {
        return new ForecastFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts the found view. A missing id gives null, and a view of another widget
        // type throws ClassCastException.
        mSeekLabelContainer = ((ViewGroup) hasViews.findViewById(R.id.weather_seek_label_container));
        mTempTextView = ((TextView) hasViews.findViewById(R.id.weather_temperature_textview));
        mPrecipTextView = ((TextView) hasViews.findViewById(R.id.weather_precipitation_value));
        mSkyConditionsTextView = ((TextView) hasViews.findViewById(R.id.weather_summary_textview));
        mWindTextView = ((TextView) hasViews.findViewById(R.id.weather_wind_value));
        mSeekBar = ((SeekBar) hasViews.findViewById(R.id.weather_hourly_seekbar));
        mHourlyUnavailableTextView = ((TextView) hasViews.findViewById(R.id.weather_hourly_unavailable_textview));
        mIconImageView = ((ImageView) hasViews.findViewById(R.id.weather_icon_imageview));
        mDailyForecastContainer = ((ViewGroup) hasViews.findViewById(R.id.daily_forecast_container));
        mHumidityTextView = ((TextView) hasViews.findViewById(R.id.weather_humidity_value));
        mFeelsLikeLabel = ((TextView) hasViews.findViewById(R.id.weather_feels_like_label));
        mLocationTextView = ((TextView) hasViews.findViewById(R.id.weather_location_textview));
        mRightArrow = ((ImageView) hasViews.findViewById(R.id.daily_right_arrow));
        mDailyForecastScrollView = ((DailyForecastScrollView) hasViews.findViewById(R.id.daily_forecast_scrollview));
        mTimeTextView = ((TextView) hasViews.findViewById(R.id.weather_time_textview));
        mFeelsLikeTextView = ((TextView) hasViews.findViewById(R.id.weather_feels_like_value));
        mLeftArrow = ((ImageView) hasViews.findViewById(R.id.daily_left_arrow));
        // Each click listener is set only if its view exists in the layout.
        View view_left_arrow = hasViews.findViewById(R.id.daily_left_arrow);
        if (view_left_arrow!= null) {
            view_left_arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ForecastFragment_.this.onLeftClicked();
                }
            });
        }
        View view_right_arrow = hasViews.findViewById(R.id.daily_right_arrow);
        if (view_right_arrow!= null) {
            view_right_arrow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ForecastFragment_.this.onRightClicked();
                }
            });
        }
        View view_weather_location_container = hasViews.findViewById(R.id.weather_location_container);
        if (view_weather_location_container!= null) {
            view_weather_location_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ForecastFragment_.this.onLocationClicked();
                }
            });
        }
        // initViews is called last, so every view field above is already assigned when it runs.
        initViews();
    }

    @Override
    @Subscribe
    public void onWeatherLocationChanged(WeatherLocationEvent event) {
        super.onWeatherLocationChanged(event);
    }

    @Override
    @Subscribe
    public void onCurrentConditionsUpdated(CurrentConditionsEvent event) {
        super.onCurrentConditionsUpdated(event);
    }

    @Override
    @Subscribe
    public void onWeatherUpdated(WeatherEvent event) {
        super.onWeatherUpdated(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "isToday"; restoreSavedInstanceState_ reads the same key.
        outState.putBoolean("isToday", isToday);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getBoolean gives false if the key is absent.
            isToday = savedInstanceState.getBoolean("isToday");
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the subclass, so the wiring in this class applies to the new fragment; args_ is
         * an empty Bundle because the builder has no setters.
         */
        public ForecastFragment build() {
            ForecastFragment_ fragment_ = new ForecastFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }
    }

}
