/*
 * Shows and edits one Alarm. onFinishInflate adds seven weekday toggles and the detail expander,
 * and bind must then attach the alarm, because every listener writes into mAlarm. Each edit
 * changes one field of mAlarm, and save writes the whole row and redraws the texts, while mBinding
 * keeps bind's own setChecked calls from saving. The row's tag and the ringtone picker's request
 * code are both the alarm id, which is how MainActivity routes the picker result back through
 * setRingtone.
 */
package com.mivolia.sbg.morningnews.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.model.Alarm;

import java.text.DateFormatSymbols;

/**
 * One alarm: every change made in the row is saved at once.
 */
public class AlarmListViewItem extends LinearLayout {

    TextView mTimeTextView;
    ViewGroup mRepeatContainer;
    CheckBox mVibrateCheckbox;
    TextView mMeridianTextView;
    TextView mLabelTextView;
    CompoundButton mAlarmToggle;
    TextView mRepeatSummaryTextView;
    View mDetailToggle;
    Button mRingtoneButton;
    ImageView mExpandContractView;
    View mDetailContainer;
    CheckBox mRepeatCheckBox;
    AlarmTimePickerBean mAlarmTimePickerBean;
    AlarmDao mAlarmDao;

    /**
     * Uses the default locale. getShortWeekdays is indexed by Calendar day, 1 for Sunday to 7 for
     * Saturday, which is why the code reads days[i + 1].
     */
    private final DateFormatSymbols mSymbols = new DateFormatSymbols();
    private Alarm mAlarm;
    /** Set while bind() sets the controls, so that their listeners save nothing. */
    private boolean mBinding;

    public AlarmListViewItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sunday first, as the bits of Alarm.days
        String[] days = mSymbols.getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // Sunday is bit 1, Monday bit 2, and so on up to Saturday at bit 64.
            final int bit = 1 << i;
            ToggleButton day = new ToggleButton(getContext());
            day.setText(days[i + 1]);
            day.setTextOn(days[i + 1]);
            day.setTextOff(days[i + 1]);
            day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Sets or clears this day's bit; with days 5 (Sunday and Tuesday), unchecking
                    // Tuesday gives 5 & ~4 = 1. During bind the bit written equals the bit read,
                    // so days stays unchanged.
                    mAlarm.days = checked ? mAlarm.days | bit : mAlarm.days & ~bit;
                    save();
                }
            });
            // Zero width with weight 1 gives the seven toggles equal shares of the row, which
            // works only if mRepeatContainer is a LinearLayout.
            mRepeatContainer.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mDetailToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE counts as closed, so a click opens it; the arrow
                // icon is swapped to match.
                boolean open = mDetailContainer.getVisibility() != VISIBLE;
                mDetailContainer.setVisibility(open ? VISIBLE : GONE);
                mExpandContractView.setImageResource(open ? R.drawable.ic_contract : R.drawable.ic_expand);
            }
        });
    }

    public void bind(Alarm alarm) {
        mAlarm = alarm;
        // Sets a boxed Integer tag, which MainActivity.onActivityResult matches with
        // findViewWithTag on the request code.
        setTag(alarm.id);
        mBinding = true;
        mAlarmToggle.setChecked(alarm.enabled);
        mVibrateCheckbox.setChecked(alarm.vibrate);
        mRepeatCheckBox.setChecked(alarm.repeat);
        // Assumes the first seven children of mRepeatContainer are the day toggles added in
        // onFinishInflate, Sunday first.
        for (int i = 0; i < 7; i++)
            ((CompoundButton) mRepeatContainer.getChildAt(i)).setChecked((alarm.days & 1 << i) != 0);
        mBinding = false;
        // The row is drawn once here, because save skipped every redraw while mBinding was set.
        showAlarm();
    }

    private void showAlarm() {
        // Hours 0 and 12 both show as 12, and 13 shows as 1. Minutes are zero-padded, so 13:05
        // reads 1:05 next to the PM string.
        mTimeTextView.setText(String.format("%d:%02d", mAlarm.hour % 12 == 0 ? 12 : mAlarm.hour % 12, mAlarm.minutes));
        mMeridianTextView.setText(mSymbols.getAmPmStrings()[mAlarm.hour < 12 ? 0 : 1]);
        mLabelTextView.setText(mAlarm.label);
        mRepeatContainer.setVisibility(mAlarm.repeat ? VISIBLE : GONE);
        StringBuilder summary = new StringBuilder();
        String[] days = mSymbols.getShortWeekdays();
        // Lists the set days only while repeat is on; days 34 (bits 2 and 32) gives Monday and
        // Friday, as "Mon, Fri" in English.
        for (int i = 0; i < 7; i++)
            if (mAlarm.repeat && (mAlarm.days & 1 << i) != 0)
                summary.append(summary.length() > 0 ? ", " : "").append(days[i + 1]);
        mRepeatSummaryTextView.setText(summary);
        // getRingtone answers null for a tone that can't be played, and the default one sounds instead.
        Ringtone ringtone = mAlarm.ringtone == null ? null : RingtoneManager.getRingtone(getContext(), Uri.parse(mAlarm.ringtone));
        if (ringtone == null)
            mRingtoneButton.setText(R.string.alarm_ringtone_default);
        else
            mRingtoneButton.setText(ringtone.getTitle(getContext()));
    }

    private void save() {
        // Listener calls caused by bind's setChecked land here and are dropped.
        if (mBinding)
            return;
        mAlarmDao.update(mAlarm);
        showAlarm();
    }

    /**
     * The ringtone picker's result, handed back by the activity (request code = alarm id).
     */
    public void setRingtone(Uri ringtone) {
        // A null URI is stored as null, which showAlarm shows as the default tone.
        mAlarm.ringtone = ringtone == null ? null : ringtone.toString();
        save();
    }

    void onRingtoneClicked() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
        // Passing the current tone lets the picker start on it. The result goes to the activity
        // with the alarm id as request code, so the row's context must be an Activity.
        if (mAlarm.ringtone != null)
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(mAlarm.ringtone));
        ((Activity) getContext()).startActivityForResult(intent, mAlarm.id);
    }

    void onDeleteClicked() {
        // The row is removed from the database first, then from its parent, which must be a
        // ViewGroup.
        mAlarmDao.delete(mAlarm);
        ((ViewGroup) getParent()).removeView(this);
    }

    void onTimeClicked() {
        mAlarmTimePickerBean.show(mAlarm.hour, mAlarm.minutes, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minutes) {
                // The picker reports the hour as 0 to 23, which showAlarm turns into 12-hour text.
                mAlarm.hour = hour;
                mAlarm.minutes = minutes;
                save();
            }
        });
    }

    void onLabelClicked() {
        final EditText input = new EditText(getContext());
        input.setText(mAlarm.label);
        input.setHint(R.string.alarm_label_hint);
        new AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is saved as typed, without trimming, and cancel leaves it
                        // unchanged.
                        mAlarm.label = input.getText().toString();
                        save();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void onRepeatChanged(CompoundButton button, boolean checked) {
        // save redraws the row, which shows or hides the day toggles and the repeat summary.
        mAlarm.repeat = checked;
        save();
    }

    void onVibrateChanged(CompoundButton button, boolean checked) {
        mAlarm.vibrate = checked;
        save();
    }

    void onEnabledChanged(CompoundButton button, boolean checked) {
        mAlarm.enabled = checked;
        save();
    }
}
