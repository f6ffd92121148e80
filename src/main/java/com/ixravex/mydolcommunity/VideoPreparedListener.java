/*
 * Once the video is prepared, starts playback and hides the thumbnail and progress bar that
 * loadVideo showed while loading.
 */
package com.ixravex.mydolcommunity;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The check keeps start from being called again when playback is already running.
        if (!activity.videoView.isPlaying()) {
            activity.videoView.start();
        }

        activity.thumbnail.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }

}
