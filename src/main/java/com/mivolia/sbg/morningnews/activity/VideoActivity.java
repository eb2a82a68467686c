/*
 * Plays the video whose URI arrives as an intent extra.
 */
package com.mivolia.sbg.morningnews.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockActivity;
import com.mivolia.sbg.morningnews.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Plays an article's video.
 */
@EActivity(R.layout.activity_video)
public class VideoActivity extends SherlockActivity {

    @Extra
    int mAdConfigId;

    @Extra
    String mVideoUri;

    @ViewById(R.id.video_view)
    VideoView mVideoView;

    @AfterViews
    void play() {
        // The controller is attached before playback so the user can pause and seek, and playback
        // begins as soon as the views are bound.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoURI(Uri.parse(mVideoUri));
        mVideoView.start();
    }
}
