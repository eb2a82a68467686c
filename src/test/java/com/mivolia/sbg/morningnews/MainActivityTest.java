/*
 * One end-to-end test. It stores two sections, three articles and an alarm, starts MainActivity_,
 * and checks that the drawer lists the sections in order, the forecast fragment fills the content
 * frame and the alarm gets a row. It then picks Sports, expects that section's newest article, and
 * checks that back returns to the forecast.
 */
package com.mivolia.sbg.morningnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.activity.MainActivity_;
import com.mivolia.sbg.morningnews.fragment.ArticleFragment_;
import com.mivolia.sbg.morningnews.fragment.ForecastFragment_;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.model.Navigation;
import com.mivolia.sbg.morningnews.view.AlarmListViewItem;

import org.joda.time.DateTime;
import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsSectionsForecastAlarmsAndOpensNewestArticleOfPickedSection() throws Exception {
        Navigation local = navigation(1, "Local");
        Navigation sports = navigation(2, "Sports");
        article(10, local, "Council meets", DateTime.now().minusDays(1), "");
        article(11, sports, "Cup final", DateTime.now().minusDays(2), "");
        article(12, sports, "Transfer news", DateTime.now().minusHours(1), "");
        store(new Alarm());

        MainActivity_ activity = startMain();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // The drawer is filled after start, so the test polls until both sections are there.
        waitFor(() -> drawer.getCount() == 2);
        assertEquals("Local", drawer.getItemAtPosition(0).toString());
        assertEquals("Sports", drawer.getItemAtPosition(1).toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForecastFragment_);
        ViewGroup alarms = (ViewGroup) activity.findViewById(R.id.alarm_container);
        assertEquals(1, alarms.getChildCount());
        assertTrue(alarms.getChildAt(0) instanceof AlarmListViewItem);

        // Position 1 is Sports, whose id is 2.
        drawer.performItemClick(null, 1, 2);
        shadowOf(getMainLooper()).idle();
        ArticleFragment_ article = (ArticleFragment_) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Of the two Sports articles, Transfer news, updated an hour ago, is newer than Cup final
        // from two days ago.
        assertEquals("Transfer news", ((TextView) article.getView().findViewById(R.id.fragment_article_title_textview)).getText().toString());

        // Back must leave the article and show the forecast fragment again.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForecastFragment_);
    }
}
