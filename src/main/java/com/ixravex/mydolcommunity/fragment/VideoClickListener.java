/*
 * Opens the video screen for the video captured when this listener was created, launching from the
 * fragment on every click.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.VideoActivity2_;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;

class VideoClickListener implements View.OnClickListener {
    VideoClickListener(PostFragment fragment, TimelineVideo video) {
        this.fragment = fragment;
        this.video = video;
    }

    final PostFragment fragment;
    final TimelineVideo video;

    @Override
    public void onClick(View v) {
        VideoActivity2_.intentFor(fragment)
                .setVideo(video)
                .start();
    }
}
