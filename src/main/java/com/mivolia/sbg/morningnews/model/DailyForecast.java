/*
 * One day's forecast: its start, high, low and summary text.
 */
package com.mivolia.sbg.morningnews.model;

import org.joda.time.DateTime;

public class DailyForecast {
    public DateTime day_start;
    public String high;
    public String low;
    public String summary;
}
