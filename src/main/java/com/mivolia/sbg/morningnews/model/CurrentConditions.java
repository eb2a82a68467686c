/*
 * Weather readings for one moment, with every value kept as display text.
 */
package com.mivolia.sbg.morningnews.model;

public class CurrentConditions {
    public String temp;
    public String feels_like;
    public String humidity;
    public String wind;
    public String precip;
    public String summary;
}
