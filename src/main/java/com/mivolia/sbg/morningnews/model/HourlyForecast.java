package com.mivolia.sbg.morningnews.model;

import org.joda.time.DateTime;

/**
 * The conditions forecast for one hour.
 */
public class HourlyForecast extends CurrentConditions {
    public DateTime time;
}
