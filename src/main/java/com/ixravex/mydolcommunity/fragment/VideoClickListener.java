package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.VideoActivity2_;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;

class VideoClickListener implements View.OnClickListener {
    VideoClickListener(PostFragment f, TimelineVideo v) {
        this.f = f;
        this.video = v;
    }

    final PostFragment f;
    final TimelineVideo video;

    @Override
    public void onClick(View v) {
        VideoActivity2_.intentFor(f)
                .setVideo(video)
                .start();
    }
}
