package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.popup.PostGalleryPopup_;

import java.util.ArrayList;

class GalleryClickListener implements View.OnClickListener {
    GalleryClickListener(PostFragment f, ArrayList<TimelineImage> i, int p) {
        this.f = f;
        this.images = i;
        this.position = p;
    }

    final PostFragment f;
    final ArrayList<TimelineImage> images;
    final int position;

    @Override
    public void onClick(View v) {
        PostGalleryPopup_.builder(f)
                .setImages(images)
                .setPosition(position)
                .start();
    }
}
