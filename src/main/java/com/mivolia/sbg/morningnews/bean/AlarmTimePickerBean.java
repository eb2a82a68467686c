/*
 * Opens a time picker set to the given hour and minutes, in 24-hour mode when the device uses it,
 * and hands the chosen time to the listener.
 */
package com.mivolia.sbg.morningnews.bean;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class AlarmTimePickerBean {

    @RootContext
    Context mContext;

    public void show(int hour, int minutes, TimePickerDialog.OnTimeSetListener listener) {
        new TimePickerDialog(mContext, listener, hour, minutes, DateFormat.is24HourFormat(mContext)).show();
    }
}
