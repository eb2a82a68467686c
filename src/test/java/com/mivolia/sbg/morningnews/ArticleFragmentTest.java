/*
 * Robolectric tests of the article screen. Each test stores a section and its article, then open
 * starts MainActivity_, posts the section on MyBus_ and takes the view of the fragment now in the
 * content frame. The tests check how the title, HTML text, category, date, image URL and play
 * button are shown, and what the share and text-size menu items start. They also check that
 * tapping the image launches VideoActivity_ with the video URL and the ad configuration.
 */
package com.mivolia.sbg.morningnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.mivolia.sbg.morningnews.activity.MainActivity_;
import com.mivolia.sbg.morningnews.activity.VideoActivity_;
import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.model.AppAdConfiguration;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.model.Navigation;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

public class ArticleFragmentTest extends AppTest {

    private MainActivity_ mActivity;
    private View mView;

    private void open(Navigation navigation) {
        mActivity = startMain();
        // Posting the Navigation is what replaces the content fragment; idling lets that pending
        // fragment transaction run before the view is looked up.
        MyBus_.getInstance_(mActivity).post(navigation);
        shadowOf(getMainLooper()).idle();
        mView = mActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    private TextView text(int id) {
        return mView.findViewById(id);
    }

    @Test
    public void showsTitleHtmlTextCategoryAndRelativeDate() {
        Navigation local = navigation(1, "Local");
        Article article = article(5, local, "Council meets", DateTime.now().minusHours(2), "");
        // A URL with one escaped %20 and one raw space; update is needed because article() already
        // created the row.
        article.image_url = "http://example.com/a%20b c.jpg";
        dao(Article.class).update(article);
        String[] loaded = new String[1];
        // Replacing the Picasso singleton before open lets the transformer record the URI of each
        // image request the fragment makes.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).requestTransformer(request -> {
            loaded[0] = request.uri.toString();
            return request;
        }).build());
        open(local);
        // The raw space becomes %20, while the existing %20 is left as it is rather than turned
        // into %2520.
        assertEquals("http://example.com/a%20b%20c.jpg", loaded[0]);
        assertEquals("Council meets", text(R.id.fragment_article_title_textview).getText().toString());
        // The HTML paragraph is shown as plain text with the tags dropped; trim removes
        // surrounding whitespace the rendering may add.
        assertEquals("Read more", text(R.id.fragment_article_text_textview).getText().toString().trim());
        assertTrue(text(R.id.fragment_article_text_textview).getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("Local", text(R.id.fragment_article_category_textview).getText().toString());
        // An update_date two hours back is shown as relative text.
        assertEquals("2 hours ago", text(R.id.fragment_article_date).getText().toString());
        // An empty video URL keeps the play button hidden.
        assertEquals(View.GONE, mView.findViewById(R.id.fragment_article_play_button).getVisibility());
    }

    @Test
    public void newsTeamShowsNoDate() {
        Navigation team = navigation(1, "news team");
        article(5, team, "Meet the team", DateTime.now(), "");
        open(team);
        // For a section with this title, both the date and its separator are hidden.
        assertEquals(View.GONE, text(R.id.fragment_article_date).getVisibility());
        assertEquals(View.GONE, text(R.id.fragment_article_date_seperator).getVisibility());
    }

    @Test
    public void menuSharesArticleUrlAndSendsTextSizeToDisplaySettings() {
        Navigation local = navigation(1, "Local");
        article(5, local, "Council meets", DateTime.now(), "");
        open(local);
        shadowOf(mActivity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose text is the article URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/5", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(mActivity).clickMenuItem(R.id.textsize);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the text-size dialog leads, once the looper runs, to the system display
        // settings.
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(mActivity).getNextStartedActivity().getAction());
    }

    @Test
    public void imageTapPlaysArticleVideoWithAdConfig() {
        AppAdConfiguration adConfiguration = new AppAdConfiguration();
        adConfiguration.ad_config_id = 7;
        Navigation section = new Navigation();
        section.title = "Video";
        // The ad configuration is stored first, so the section refers to a saved record.
        section.app_ad_configuration = store(adConfiguration);
        article(5, store(section), "Council meets", DateTime.now(), "http://example.com/council.mp4");
        open(section);
        assertEquals(View.VISIBLE, mView.findViewById(R.id.fragment_article_play_button).getVisibility());
        mView.findViewById(R.id.fragment_article_image).performClick();

        Intent video = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), video.getComponent().getClassName());
        // The section's ad_config_id of 7 travels as the mAdConfigId extra.
        assertEquals(7, video.getIntExtra("mAdConfigId", 0));
        // The captured intent starts a real VideoActivity_, to check that its VideoView got the
        // URL and was started.
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, video).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://example.com/council.mp4", shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
