/*
 * Opens the post gallery popup on a post's images, starting at the image whose position was
 * captured when the listener was created.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.popup.PostGalleryPopup_;

import java.util.ArrayList;

class GalleryClickListener implements View.OnClickListener {
    GalleryClickListener(PostFragment fragment, ArrayList<TimelineImage> images, int position) {
        this.fragment = fragment;
        this.images = images;
        this.position = position;
    }

    final PostFragment fragment;
    final ArrayList<TimelineImage> images;
    final int position;

    @Override
    public void onClick(View v) {
        // Each click launches a new popup from the fragment with the same image list and start
        // index.
        PostGalleryPopup_.builder(fragment)
                .setImages(images)
                .setPosition(position)
                .start();
    }
}
