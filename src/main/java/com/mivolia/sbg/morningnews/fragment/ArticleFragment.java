/*
 * Shows a single article. initViews loads it by the id passed as a fragment argument, then fills
 * in the title, HTML body, category, relative date, image and play-button visibility. mArticle and
 * mCategory are set there and read by the click and menu handlers, so those handlers rely on
 * initViews having run first. Tapping the image when a video URL exists sends an analytics event
 * and opens the video screen with the category's ad config id. The share menu sends the article
 * URL as plain text, and the text-size menu sends the user to the system display settings.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.mivolia.sbg.morningnews.MorningNewsApplication;
import com.mivolia.sbg.morningnews.MyLog;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.activity.VideoActivity_;
import com.mivolia.sbg.morningnews.dao.ArticleDao;
import com.mivolia.sbg.morningnews.font.FontHelper;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.model.Navigation;
import com.mivolia.sbg.morningnews.network.PicassoUtils;

import java.net.URI;
import java.net.URL;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Fragment used to display content from an Article object
 */
@EFragment(R.layout.fragment_article)
@OptionsMenu(R.menu.menu_fragment_article)
public class ArticleFragment extends SherlockFragment {

    private static final String ARTICLE_ID_ARGUMENT = "article_id";

    @ViewById(R.id.fragment_article_image)
    ImageView mImageView;

    @ViewById(R.id.fragment_article_title_textview)
    TextView mTitleTextView;

    @ViewById(R.id.fragment_article_text_textview)
    TextView mTextTextView;

    @ViewById(R.id.fragment_article_category_textview)
    TextView mCategoryTextView;

    @ViewById(R.id.fragment_article_play_button)
    ImageView mPlayButton;

    @ViewById(R.id.fragment_article_date_seperator)
    TextView mDateSeperatorTextView;

    @ViewById(R.id.fragment_article_date)
    TextView mDateTextView;

    @Bean
    ArticleDao mArticleDao;

    @FragmentArg(ARTICLE_ID_ARGUMENT)
    int mArticleId;

    private Article mArticle;
    private Navigation mCategory;

    @AfterViews
    void initViews() {
        // The article returned by getById is used without a null check, and its navigation becomes
        // the category shown.
        mArticle = mArticleDao.getById(mArticleId);
        mCategory = mArticle.navigation;

        // Categories titled "News Team", in any letter case, hide the date row and fit the whole
        // image inside the view.
        if (mCategory.title.equalsIgnoreCase("News Team")) {
            mDateTextView.setVisibility(View.GONE);
            mDateSeperatorTextView.setVisibility(View.GONE);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // The date row is hidden when the update date is missing or its text form is empty.
            if (mArticle.update_date == null || mArticle.update_date.toString().length() == 0) {
                mDateTextView.setVisibility(View.GONE);
                mDateSeperatorTextView.setVisibility(View.GONE);
            } else {
                // PrettyTime formats relative to the current time; for example, an update two
                // hours old reads like "2 hours ago".
                PrettyTime prettyTime = new PrettyTime();
                mDateTextView.setText(prettyTime.format(mArticle.update_date.toDate()));
            }
        }

        if (mArticle.image_url.length() > 0) {
            try {
                // A malformed URL or URI syntax error jumps to the catch below, which hides the
                // image instead of failing the screen.
                URL url = new URL(mArticle.image_url);
                // Rebuilding through the multi-argument URI constructor quotes characters that are
                // illegal in a URI, such as spaces in the path. For example, "a b.jpg" becomes
                // "a%20b.jpg" before Picasso loads it. An escape given, such as "%20", is kept.
                URI uri= new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
                // The URI constructor also quotes each '%' already in the path as "%25", so "%20"
                // turns into "%2520". This replacement turns "%25" followed by two hex digits back
                // into "%", which gives "%20" again.
                url = new URL(uri.toString().replaceAll("%25(\\p{XDigit}{2})", "%$1"));

                PicassoUtils.with(getActivity())
                        .load(url.toString())
                        .placeholder(R.color.transparent)
                        .into(mImageView);
            } catch (Exception e) {
                // Any exception here is logged and the image view hidden; the rest of the article
                // still renders.
                MyLog.d(ArticleFragment.class.getSimpleName() + ": Image Download error", e.getLocalizedMessage());
                mImageView.setVisibility(View.GONE);
            }
        } else
            mImageView.setVisibility(View.GONE);

        mTitleTextView.setText(mArticle.title);
        // Html.fromHtml turns the body markup into styled text, and LinkMovementMethod makes the
        // links in it tappable.
        mTextTextView.setText(Html.fromHtml(mArticle.text));
        mTextTextView.setMovementMethod(new LinkMovementMethod());
        mCategoryTextView.setText(mCategory.title);

        // The play button only signals that a video exists; the tap that starts playback is
        // handled on the image.
        if (mArticle.feature_video_url.length() > 0)
            mPlayButton.setVisibility(View.VISIBLE);
        else
            mPlayButton.setVisibility(View.GONE);

        // Runs after every text has been set.
        FontHelper.setCustomFont(getView(), getResources().getAssets());
    }

    @Click(R.id.fragment_article_image)
    void onImageClick() {
        // With no video URL, a tap on the image does nothing.
        if (mArticle.feature_video_url != null && mArticle.feature_video_url.length() > 0) {
            //Fire off analytics
            int adConfigId = 0;
            if (mCategory.app_ad_configuration != null)
                adConfigId = mCategory.app_ad_configuration.ad_config_id;

            EasyTracker easyTracker = EasyTracker.getInstance(MorningNewsApplication.getContext());
            // Event category "Video", action "View", label the article title, and no value.
            easyTracker.send(MapBuilder
                    .createEvent("Video", "View",
                            mArticle.title, null)
                    .build()
            );
            MyLog.d("analytics", "Video View " + mArticle.title);

            // The ad config id and the video URL are passed as extras to the video screen.
            VideoActivity_.intent(this)
                    .mAdConfigId(adConfigId)
                    .mVideoUri(mArticle.feature_video_url)
                    .start();
        }
    }

    @OptionsItem(R.id.share)
    public void share() {
        EasyTracker easyTracker = EasyTracker.getInstance(MorningNewsApplication.getContext());
        easyTracker.send(MapBuilder
                .createEvent("Article", "Share",
                        mArticle.title, null)
                .build()
        );

        MyLog.d("analytics", "Article Share " + mArticle.title);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Only the article URL is shared, not its title or text.
        sendIntent.putExtra(Intent.EXTRA_TEXT, mArticle.url);
        sendIntent.setType("text/plain");
        // createChooser shows the app picker on every share, even when a default app is set.
        startActivity(Intent.createChooser(sendIntent, "Share with:"));
    }

    @OptionsItem(R.id.textsize)
    public void textSize() {
        // The app does not change text size itself; the dialog only explains the redirect, and
        // Cancel just dismisses it.
        new AlertDialog.Builder(getActivity())
                .setMessage("You will be redirected to your device's display settings menu where" +
                        " you can adjust the font size for your device.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

}
