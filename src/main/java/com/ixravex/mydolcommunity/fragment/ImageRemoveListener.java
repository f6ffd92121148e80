/*
 * Handles the remove control on a picture icon in PostWriteFragment. It takes the icon out of the
 * media strip, records the image's id in deletedFiles when the image's path starts with "http",
 * and removes the image from the draft's image list.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.view.RemovableImageView;

class ImageRemoveListener
        implements View.OnClickListener
{
    final PostWriteFragment fragment;
    final RemovableImageView icon;
    final TimelineImage image;

    ImageRemoveListener(PostWriteFragment fragment, RemovableImageView icon, TimelineImage image)
    {
        this.fragment = fragment;
        this.icon = icon;
        this.image = image;
    }

    @Override
    public void onClick(View view)
    {
        fragment.mediaContainer.removeView(icon);
        // Images already on the server have http paths and need their ids sent at submit; a local
        // pick is only dropped from the list.
        if (image.getPath().startsWith("http")) {
            fragment.deletedFiles.append(image.getId()).append("|");
        }
        fragment.timeline.getImages().remove(image);
    }
}
