/*
 * Shows timeline media as rows with a Glide-loaded thumbnail and an optional badge icon. The badge
 * is a GIF mark when the full URL ends in .gif, a video mark when the item is a TimelineVideo, and
 * hidden otherwise. Each row's width is read from rowWidth when its ImageViewHolder is created, so
 * setRowWidth must run before rows are first built. New rows are tracked weakly so onComplete can
 * recycle them through ViewRecycler.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.pojo.TimelineVideo;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TimelineImageAdapter extends ArrayAdapter<TimelineImage> implements ActionCallback {

    /**
     * Package-visible because ImageViewHolder reads it to get the screen size limits for the
     * image.
     */
    Context context;
    private LayoutInflater inflater;
    private int resource;
    private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();
    /**
     * Stays 0 until setRowWidth runs, so any row created before then gets width 0.
     */
    int rowWidth;

    public TimelineImageAdapter(Context context, int resource, ArrayList<TimelineImage>  images) {
        super(context, resource, images);
        this.context = context;
        this.resource = resource;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> view : recycledViews) {
            ViewRecycler.recycle(view.get());
        }
    }

    public void setRowWidth(int width) {
        rowWidth = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new ImageViewHolder(this, convertView);
            convertView.setTag(holder);

            recycledViews.add(new WeakReference<View>(convertView));
        } else {
            holder = (ImageViewHolder)convertView.getTag();
        }

        TimelineImage image = getItem(position);

        // Loads from the thumbnail URL, not the full URL, showing a tenth-size first pass and the
        // loading background until the image arrives.
        Glide.with(context)
                .load(image.getThumbnailUrl())
                .asBitmap()
                .thumbnail(0.1f)
                .placeholder(R.drawable.image_loading_bg)
                .into(holder.getImage());

        ImageView mimeTypeIcon = holder.getMimeTypeIcon();
        // The GIF test runs first, so a TimelineVideo whose URL ends in .gif gets the GIF badge.
        // The test is case-sensitive, so a URL ending in .GIF gets no GIF badge.
        if (image.getUrl().endsWith(".gif")) {
            mimeTypeIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.gif, mimeTypeIcon,
                    MelvoRaApplication.createDefaultDisplayOptions().build());
        } else if(image instanceof TimelineVideo) {
            mimeTypeIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    "drawable://" + R.drawable.video, mimeTypeIcon,
                    MelvoRaApplication.createDefaultDisplayOptions().build());
        } else {
            // Hiding the badge is needed because a reused row may still show the badge of its
            // previous item.
            mimeTypeIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
