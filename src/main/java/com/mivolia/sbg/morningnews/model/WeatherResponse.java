/*
 * Builds a weather result from a JSON object through a Gson deserializer: current conditions,
 * hourly forecasts keyed by GenericUtils.timeAsNearestHour of each time, and daily forecasts keyed
 * by GenericUtils.timeAsNearestDay of day_start. Each JSON piece is turned back into text and
 * parsed by GenericUtils.stringToModel. The earliest and latest hourly keys are kept in step with
 * the hourly map. Any exception is printed, and whatever was filled in before it is returned.
 */
package com.mivolia.sbg.morningnews.model;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mivolia.sbg.morningnews.util.GenericUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;

public class WeatherResponse {
	public CurrentConditions current_conditions;
	
	/**
	 * Two hourly forecasts that map to the same hour key leave only the later one, because put
	 * replaces the earlier value.
	 */
	public HashMap<DateTime, HourlyForecast> hourlyForecasts = new HashMap<DateTime, HourlyForecast>();
	public HashMap<DateTime, DailyForecast> dailyForecasts = new HashMap<DateTime, DailyForecast>();
	
	/**
	 * Both stay null when no hourly forecast is stored, for example when the array is empty or its
	 * first entry has no temperature.
	 */
	public DateTime earliestHourlyForecastDate;
	public DateTime latestHourlyForecastDate;
	
	private WeatherResponse mInstance;
	
	public WeatherResponse() {
		// mInstance always refers to this object, so getInstance returns the receiver itself.
		mInstance = this;
	}
	
	public WeatherResponse getInstance() {
		return mInstance;
	}
	
	public static final class WeatherResponseAdapter implements JsonDeserializer<WeatherResponse> {
        /**
         * {@inheritDoc}
         */
        @Override
        public WeatherResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        	// Created before the try, so a failure part-way still returns an object, with only the
        	// fields set before the throw.
        	WeatherResponse deserializedWeatherResponse = new WeatherResponse();
        	
        	try {
        		JsonObject weatherResponseJson = json.getAsJsonObject();
        		
	        	// If the member is missing, get returns null and this call throws, so the catch
	        	// below leaves every later field unset.
	        	String currentConditionString = weatherResponseJson.get("current_conditions").toString();
	        	deserializedWeatherResponse.current_conditions = GenericUtils.stringToModel(currentConditionString, CurrentConditions.class);
	        	
	        	JsonArray hourlyForecastJsonArray = weatherResponseJson.get("hourly_forecast").getAsJsonArray();
	        	JsonArray dailyForecastJsonArray = weatherResponseJson.get("forecast").getAsJsonArray();
	        	
	        	Iterator<JsonElement> iterator = hourlyForecastJsonArray.iterator();
	        	JsonElement hourlyForecastJson;
	        	while(iterator.hasNext()) {
	        		hourlyForecastJson = iterator.next();
	        		HourlyForecast hourlyForecast = GenericUtils.stringToModel(hourlyForecastJson.toString(), HourlyForecast.class);
	        		
	        		DateTime timeStamp = GenericUtils.timeAsNearestHour(hourlyForecast.time.getMillis());
	        		// Stop at the first hour without a temperature
	        		if(TextUtils.isEmpty(hourlyForecast.temp)) {
	        			// Entries after the first empty temperature are skipped even if they have
	        			// one, so the map holds only the unbroken run from the start of the array.
	        			break;
	        		}
	        	
	        		// Min and max are kept in one pass. With keys 09:00, 07:00 and 11:00, the
	        		// earliest goes from 09:00 to 07:00 and the latest goes from 09:00 to 11:00.
	        		deserializedWeatherResponse.earliestHourlyForecastDate = (deserializedWeatherResponse.earliestHourlyForecastDate == null || timeStamp.getMillis() < deserializedWeatherResponse.earliestHourlyForecastDate.getMillis()) ? timeStamp : deserializedWeatherResponse.earliestHourlyForecastDate;
	        		deserializedWeatherResponse.latestHourlyForecastDate = (deserializedWeatherResponse.latestHourlyForecastDate == null || timeStamp.getMillis() > deserializedWeatherResponse.latestHourlyForecastDate.getMillis()) ? timeStamp : deserializedWeatherResponse.latestHourlyForecastDate;
	        		deserializedWeatherResponse.hourlyForecasts.put(timeStamp, hourlyForecast);
	        	}
	        	
	        	iterator = dailyForecastJsonArray.iterator();
	        	while(iterator.hasNext()) {
	        		JsonElement dailyForecastJson = iterator.next();
	        		DailyForecast dailyForecast = GenericUtils.stringToModel(dailyForecastJson.toString(), DailyForecast.class);
	        		// Daily forecasts have no temperature check, so every element is stored unless
	        		// parsing throws.
	        		deserializedWeatherResponse.dailyForecasts.put(GenericUtils.timeAsNearestDay(dailyForecast.day_start.getMillis()), dailyForecast);
	        	}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	return deserializedWeatherResponse;
        }
    }
}
