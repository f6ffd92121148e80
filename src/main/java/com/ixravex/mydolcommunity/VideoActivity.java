/*
 * Plays one timeline video in a popup activity. loadVideo shows the thumbnail and a progress bar,
 * attaches a media controller and three listeners to the VideoView, and sets the video path as its
 * URI. The prepared listener then hides the placeholders, while the completion and error listeners
 * close the activity.
 */
package com.ixravex.mydolcommunity;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.popup.PopupActivity;

public class VideoActivity extends PopupActivity {

    TimelineVideo video;

    /**
     * video, thumbnail, videoView and progressBar must all be set before this runs.
     */
    void loadVideo() {
        ImageLoader.getInstance().displayImage(video.getThumbnailUrl(), thumbnail);

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);

        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setVideoURI(Uri.parse(video.getPath()));
        videoView.requestFocus();

        thumbnail.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    ImageView thumbnail;

    VideoView videoView;

    ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        // Playback is stopped before finishing so the player does not keep running after back is
        // pressed.
        videoView.stopPlayback();
        finish();
    }
}
