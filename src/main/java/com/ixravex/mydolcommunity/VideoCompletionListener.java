/*
 * When playback reaches its end, shows a long "play complete" toast through the application
 * context and closes the video activity.
 */
package com.ixravex.mydolcommunity;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoActivity activity;

    VideoCompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Toast.makeText(activity.getApplicationContext(), R.string.video_play_complete, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
