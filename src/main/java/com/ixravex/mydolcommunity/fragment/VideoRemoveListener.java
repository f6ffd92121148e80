/*
 * Handles the remove control on the video icon in PostWriteFragment. It takes the icon out of the
 * media strip, records the video's id in deletedFiles when its URI starts with "http", and then
 * clears that URI.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.view.RemovableImageView;

class VideoRemoveListener
        implements View.OnClickListener
{
    final PostWriteFragment fragment;
    final RemovableImageView icon;

    VideoRemoveListener(PostWriteFragment fragment, RemovableImageView icon)
    {
        this.fragment = fragment;
        this.icon = icon;
    }

    @Override
    public void onClick(View view)
    {
        fragment.mediaContainer.removeView(icon);
        TimelineVideo video = fragment.timeline.getVideo();
        // Only an uploaded video has an id to report at submit; a local pick is simply cleared.
        if (video.getUri().startsWith("http")) {
            fragment.deletedFiles.append(video.getId()).append("|");
        }
        // Clearing the URI marks the draft as having no video; the video object itself and its
        // path are left in place.
        video.setUri(null);
    }
}
