/*
 * Extends VideoActivity with a TimelineVideo read from the launching intent and view binding that
 * leads into loadVideo. onCreate registers the activity on its own notifier, reads the video extra
 * before the superclass onCreate, restores the previous notifier and sets video_layout. That call
 * notifies the helper, and onViewChanged binds the progress bar, thumbnail and video view before
 * calling loadVideo.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.pojo.TimelineVideo;

public final class VideoActivity2_
    extends VideoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public VideoActivity2_() {
    }

    /**
     * Intent builders for starting this activity from a Context or, in the overload below, a
     * support Fragment.
     */
    public static VideoActivityBuilder intentFor(Context context) {
        return new VideoActivityBuilder(context);
    }

    public static VideoActivityBuilder intentFor(Fragment supportFragment) {
        return new VideoActivityBuilder(supportFragment);
    }

    /**
     * Runs before super.onCreate, so video is already set when the superclass onCreate executes.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readVideoExtra();
    }

    private void readVideoExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("video")) {
                video = ((TimelineVideo) extras_.getParcelable("video"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews host) {
        progressBar = ((ProgressBar) host.findViewById(R.id.pbar));
        thumbnail = ((ImageView) host.findViewById(R.id.thumbnail));
        videoView = ((VideoView) host.findViewById(R.id.video));
        // Reached on every setContentView call, so setting the content view again calls loadVideo
        // again with freshly looked-up views.
        VideoActivity2_.super.loadVideo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier oldHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper_);
        setContentView(R.layout.video_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies below API level 5 only: a first Back press calls onBackPressed, then
        // super.onKeyDown runs.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replaces video only when the new intent has a "video" extra; loadVideo is not rerun
        // here.
        readVideoExtra();
    }

}
