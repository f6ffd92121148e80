/*
 * On a playback error, shows a long "cannot play" toast and closes the video activity.
 */
package com.ixravex.mydolcommunity;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final VideoActivity activity;

    VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(activity.getApplicationContext(), R.string.video_cannot_play, Toast.LENGTH_LONG).show();
        activity.finish();
        // Returning false reports the error to the player as not handled.
        return false;
    }

}
