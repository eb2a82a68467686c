/*
 * Builds one alarm row view from a layout, wires it up and attaches the base class's handlers. The
 * constructor runs init_, which registers this row with its own notifier and fills the bean and
 * DAO fields. Later, onFinishInflate inflates the layout once into the row and fires the notifier.
 * That calls onViewChanged, which looks up the child views, stores them in the base fields and
 * attaches click and checked-change listeners that call the base handlers. This order matters: the
 * view fields are null until the inflation has run.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListViewItem_ extends AlarmListViewItem implements OnViewChangedListener {
    /**
     * Guards against a second inflation, since build calls onFinishInflate itself and the
     * framework also calls it when the row comes from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    // View.findViewById is final and generic since API 26, so the row can't be HasViews itself.
    private final HasViews views_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            // Looks ids up from this row down through the children inflated into it.
            return AlarmListViewItem_.this.findViewById(id);
        }
    };

    public AlarmListViewItem_(Context context) {
        super(context);
        init_();
    }

    /**
     * build calls onFinishInflate by hand, because a view made with new gets no such callback, so
     * the fields would stay null otherwise.
     */
    public static AlarmListViewItem build(Context context) {
        AlarmListViewItem_ instance = new AlarmListViewItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
	public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root adds the layout's children directly to the row.
            inflate(getContext(), R.layout.view_alarm_listview_item, this);
            // Fired only after inflation, so every findViewById in onViewChanged can see the new
            // children.
            onViewChangedNotifier_.notifyViewChanged(views_);
        }
        // The base onFinishInflate runs on every call, even when the guard has skipped inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this row's notifier the current one so the listener registration lands on it, then
        // puts the previous one back at the end so outer notifiers are not disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mAlarmTimePickerBean = AlarmTimePickerBean_.getInstance_(getContext());
        mAlarmDao = AlarmDao_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
	public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. A view of another type throws ClassCastException
        // here, so the layout and these casts must change together.
        mTimeTextView = (TextView) hasViews.findViewById(R.id.alarm_time_textview);
        mRepeatContainer = (ViewGroup) hasViews.findViewById(R.id.alarm_repeat_container);
        mVibrateCheckbox = (CheckBox) hasViews.findViewById(R.id.alarm_vibrate_checkbox);
        mMeridianTextView = (TextView) hasViews.findViewById(R.id.alarm_meridian_textview);
        mLabelTextView = (TextView) hasViews.findViewById(R.id.alarm_label_textview);
        mAlarmToggle = (CompoundButton) hasViews.findViewById(R.id.alarm_toggle);
        mRepeatSummaryTextView = (TextView) hasViews.findViewById(R.id.alarm_repeat_summary_textview);
        mDetailToggle = hasViews.findViewById(R.id.alarm_detail_toggle);
        mRingtoneButton = (Button) hasViews.findViewById(R.id.alarm_ringtone_button);
        mExpandContractView = (ImageView) hasViews.findViewById(R.id.alarm_expand_contract_button);
        mDetailContainer = hasViews.findViewById(R.id.alarm_detail_container);
        mRepeatCheckBox = (CheckBox) hasViews.findViewById(R.id.alarm_repeat_checkbox);
        // The ringtone button is looked up again for its listener, and each null check skips a
        // listener when the layout lacks that view.
        View view = hasViews.findViewById(R.id.alarm_ringtone_button);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
				public void onClick(View v) {
                    AlarmListViewItem_.this.onRingtoneClicked();
                }
            });
        }
        view = hasViews.findViewById(R.id.alarm_delete_button);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlarmListViewItem_.this.onDeleteClicked();
                }
            });
        }
        view = hasViews.findViewById(R.id.alarm_time_textview);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
				public void onClick(View view) {
                    AlarmListViewItem_.this.onTimeClicked();
                }
            });
        }
        view = hasViews.findViewById(R.id.alarm_label_textview);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
				public void onClick(View view) {
                    AlarmListViewItem_.this.onLabelClicked();
                }
            });
        }
        CompoundButton repeatCheckbox = (CompoundButton) hasViews.findViewById(R.id.alarm_repeat_checkbox);
        if (repeatCheckbox != null) {
            // Android calls this on user taps and also on any setChecked that changes the state,
            // so setting the box in code also reaches onRepeatChanged.
            repeatCheckbox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

                @Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AlarmListViewItem_.this.onRepeatChanged(compoundButton, b);
                }
            });
        }
        CompoundButton vibrateCheckbox = (CompoundButton) hasViews.findViewById(R.id.alarm_vibrate_checkbox);
        if (vibrateCheckbox != null) {
            vibrateCheckbox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

                @Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AlarmListViewItem_.this.onVibrateChanged(compoundButton, b);
                }
            });
        }
        CompoundButton alarmToggle = (CompoundButton) hasViews.findViewById(R.id.alarm_toggle);
        if (alarmToggle != null) {
            // The enable toggle follows the same rule: changing its state in code also calls
            // onEnabledChanged.
            alarmToggle.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

                @Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    AlarmListViewItem_.this.onEnabledChanged(compoundButton, b);
                }
            });
        }
    }
}
