package com.ixravex.mydolcommunity.fragment;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.ImageDownloadUtil;

import java.util.ArrayList;

class ImageLongClickListener implements View.OnLongClickListener {
    ImageLongClickListener(PostFragment f, TimelineImage i) {
        this.f = f;
        this.image = i;
    }

    final PostFragment f;
    final TimelineImage image;

    @Override
    public boolean onLongClick(View v) {
        ArrayList<TimelineImage> images = new ArrayList<TimelineImage>();
        images.add(image);
        ImageDownloadUtil.downloadImages(f.getActivity(), images);
        return true;
    }
}
