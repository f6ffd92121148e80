/*
 * On a long press, downloads the single image bound to this listener through ImageDownloadUtil,
 * which takes a list.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.ImageDownloadUtil;

import java.util.ArrayList;

class ImageLongClickListener implements View.OnLongClickListener {
    ImageLongClickListener(PostFragment fragment, TimelineImage image) {
        this.fragment = fragment;
        this.image = image;
    }

    final PostFragment fragment;
    final TimelineImage image;

    @Override
    public boolean onLongClick(View v) {
        ArrayList<TimelineImage> images = new ArrayList<TimelineImage>();
        images.add(image);
        ImageDownloadUtil.downloadImages(fragment.getActivity(), images);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
