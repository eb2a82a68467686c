/*
 * One stored alarm: time, label, switches, repeat days and ringtone.
 */
package com.mivolia.sbg.morningnews.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Alarm {
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Ranges from 0 to 23, as the time picker returns it; the row shows it on a 12-hour clock.
     */
    @DatabaseField
    public int hour;
    @DatabaseField
    public int minutes;
    @DatabaseField
    public String label;
    @DatabaseField
    public boolean enabled;
    @DatabaseField
    public boolean vibrate;
    @DatabaseField
    public boolean repeat;
    /** Repeat days, bit 0 for Sunday to bit 6 for Saturday. */
    @DatabaseField
    public int days;
    @DatabaseField
    public String ringtone;
}
