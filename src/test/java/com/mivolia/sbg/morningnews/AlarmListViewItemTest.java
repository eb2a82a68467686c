/*
 * Robolectric tests of one row in MainActivity_'s alarm container. The @Before method stores one
 * enabled 18:05 alarm labelled "Gym" and only then starts the activity, so the row is built from
 * that database record. Each test clicks views inside the first row, which it finds through view
 * and text. It then checks both what the row shows and the alarm read back by id through stored().
 */
package com.mivolia.sbg.morningnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.activity.MainActivity_;
import com.mivolia.sbg.morningnews.model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class AlarmListViewItemTest extends AppTest {

    private Alarm mAlarm = new Alarm();
    private MainActivity_ mActivity;
    private ViewGroup mAlarms;

    @Before
    public void startWithOneAlarm() {
        mAlarm.hour = 18;
        mAlarm.minutes = 5;
        mAlarm.label = "Gym";
        mAlarm.enabled = true;
        // Must run before startMain, because the activity reads the stored alarms when it builds
        // the container.
        store(mAlarm);
        mActivity = startMain();
        mAlarms = (ViewGroup) mActivity.findViewById(R.id.alarm_container);
    }

    /**
     * Reads a fresh copy from the database, so assertions see what the row saved rather than the
     * in-memory mAlarm. It gives null once the record is deleted.
     */
    private Alarm stored() {
        return dao(Alarm.class).queryForId(mAlarm.id);
    }

    /**
     * Always searches child 0, so callers need the row to exist.
     */
    private View view(int id) {
        return mAlarms.getChildAt(0).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void rowShowsTimeMeridianLabelAndTogglesDetail() {
        // 18:05 shows on a twelve-hour clock as 6:05 with PM in its own view, and the hour has no
        // leading zero.
        assertEquals("6:05", text(R.id.alarm_time_textview));
        assertEquals("PM", text(R.id.alarm_meridian_textview));
        assertEquals("Gym", text(R.id.alarm_label_textview));
        view(R.id.alarm_detail_toggle).performClick();
        assertEquals(View.VISIBLE, view(R.id.alarm_detail_container).getVisibility());
    }

    @Test
    public void editsAreSavedAndShown() {
        view(R.id.alarm_toggle).performClick();
        view(R.id.alarm_vibrate_checkbox).performClick();
        view(R.id.alarm_repeat_checkbox).performClick();
        ((ViewGroup) view(R.id.alarm_repeat_container)).getChildAt(1).performClick();
        Alarm saved = stored();
        // Each click flips one flag: enabled goes from true to false, while vibrate and repeat end
        // true.
        assertTrue(!saved.enabled && saved.vibrate && saved.repeat);
        assertEquals(2, saved.days);
        assertEquals("Mon", text(R.id.alarm_repeat_summary_textview));

        view(R.id.alarm_time_textview).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        view(R.id.alarm_label_textview).performClick();
        AlertDialog labelDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(labelDialog).getView()).setText("");
        labelDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted to the main looper by the dialog buttons finish before the database and
        // views are read.
        shadowOf(getMainLooper()).idle();
        saved = stored();
        assertEquals(7, saved.hour);
        assertEquals(30, saved.minutes);
        assertEquals("", saved.label);
        assertEquals("7:30", text(R.id.alarm_time_textview));
        assertEquals("AM", text(R.id.alarm_meridian_textview));
        assertEquals("", text(R.id.alarm_label_textview));
    }

    @Test
    public void pickedRingtoneIsHandedBackAndSaved() {
        view(R.id.alarm_ringtone_button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // The request code carries the alarm id, and the result delivered with it below ends up
        // saved on that alarm.
        assertEquals(mAlarm.id, picker.requestCode);
        Uri tone = Uri.parse("content://media/internal/audio/media/12");
        shadowOf(mActivity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), stored().ringtone);
    }

    @Test
    public void deleteRemovesAlarmAndRow() {
        view(R.id.alarm_delete_button).performClick();
        // Deleting drops both the row and the database record.
        assertEquals(0, mAlarms.getChildCount());
        assertNull(stored());
    }
}
