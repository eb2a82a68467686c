/*
 * Hosts the main screen. The content frame starts with the forecast fragment and can swap in a
 * section's newest article, and there is one editable row per stored alarm. Drawer picks reach it
 * as Navigation events on the shared bus, which it listens to only between onResume and onPause.
 * Ringtone picker results come back here and go to the alarm row whose tag equals the request
 * code.
 */
package com.mivolia.sbg.morningnews.activity;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.dao.ArticleDao;
import com.mivolia.sbg.morningnews.drawer.DrawerManager_;
import com.mivolia.sbg.morningnews.fragment.ArticleFragment_;
import com.mivolia.sbg.morningnews.fragment.ForecastFragment_;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.model.Navigation;
import com.mivolia.sbg.morningnews.view.AlarmListViewItem;
import com.mivolia.sbg.morningnews.view.AlarmListViewItem_;
import com.squareup.otto.Subscribe;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The start: the forecast, the alarm rows and the drawer of sections.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends SherlockFragmentActivity {

    @Bean
    MyBus mBus;

    @Bean
    ArticleDao mArticleDao;

    @Bean
    AlarmDao mAlarmDao;

    @ViewById(R.id.alarm_container)
    ViewGroup mAlarmContainer;

    DrawerManager_ mDrawerManager;

    @AfterInject
    void initDrawerManager() {
        // Created here so that it joins this activity's views and gets onViewChanged.
        mDrawerManager = DrawerManager_.getInstance_(this);
    }

    @AfterViews
    void initViews() {
        // When the activity is recreated, the fragment manager restores the fragment already in
        // the frame. Adding one only when the frame is empty keeps a single forecast fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ForecastFragment_.builder().build())
                    .commit();
        // Rows are added in the order getAll returns them; bind tags each row with its alarm id
        // for onActivityResult.
        for (Alarm alarm : mAlarmDao.getAll()) {
            AlarmListViewItem item = AlarmListViewItem_.build(this);
            item.bind(alarm);
            mAlarmContainer.addView(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBus.register(this);
    }

    @Override
    protected void onPause() {
        // This balances the register in onResume; Otto throws if an object is unregistered while
        // not registered.
        mBus.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onNavigationSelected(Navigation navigation) {
        // A section with no stored article gives null, and the screen stays as it is. Otherwise
        // the article replaces the frame, and Back returns to the previous content.
        Article article = mArticleDao.getNewest(navigation.id);
        if (article != null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, ArticleFragment_.builder().mArticleId(article.id).build())
                    .addToBackStack(null)
                    .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the alarm id the row used when it started the picker. A cancelled
        // picker leaves the ringtone as it was, and a null picked URI is stored as null, which the
        // row shows as the default tone.
        AlarmListViewItem item = mAlarmContainer.findViewWithTag(requestCode);
        if (item != null && resultCode == RESULT_OK)
            item.setRingtone(data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
    }
}
