/*
 * Fills a grid of images for picture selection. Each cell is square, with a side equal to the
 * screen width divided by the column count set in resources. The first row of cells is a fixed
 * 50dp spacer with the image and check mark hidden. Every later cell loads its image from its path
 * through Glide and shows the check mark when the image is marked selected. New cells are tracked
 * weakly so onComplete can recycle them through ViewRecycler.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectAdapter extends ArrayAdapter<TimelineImage> implements ActionCallback {

    private Context context;
    private LayoutInflater inflater;
    private int resource;

    private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();
    private int columnCount;
    ImageSize imageSize;

    public PictureSelectAdapter(Context context, int resource, List<TimelineImage> images) {
        super(context, resource, images);
        this.context = context;
        this.resource = resource;

        this.inflater = (LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        columnCount =  context.getResources().getInteger(R.integer.picture_select_grid_col_num);
        // This is integer division: a 1080px screen with 3 columns gives 360px cells, and any
        // leftover pixels are dropped. A column count of 0 would throw ArithmeticException here.
        int size = DisplayUtil.getScreenWidth(context) / columnCount;

        imageSize = new ImageSize(size, size);
    }

    @Override
    public void onComplete() {
        Log.v("PictureSelectAdapter", "destroy()");
        for (WeakReference<View> view : recycledViews) {
            ViewRecycler.recycle(view.get());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItemHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new GalleryItemHolder(this, convertView);
            convertView.setTag(holder);
            recycledViews.add(new WeakReference<View>(convertView));
        } else {
            holder = (GalleryItemHolder)convertView.getTag();
        }

        // the first row is an empty spacer
        if (position < columnCount) {
            // The items at the first columnCount positions are never read; they only fill the
            // spacer cells of the first row.
            holder.container.getLayoutParams().height = DisplayUtil.dpToPx(context.getResources(), 50);
            holder.container.requestLayout();

            holder.getCheck().setVisibility(View.GONE);
            holder.getImage().setVisibility(View.GONE);
        } else {
            // The height must be reset here because a reused cell may have been a 50dp spacer
            // before.
            holder.container.getLayoutParams().height = imageSize.getHeight();
            holder.container.requestLayout();

            TimelineImage image = getItem(position);
            // getSelected works as a flag: any nonzero value shows the check mark, and 0 hides it.
            holder.getCheck().setVisibility((image.getSelected() != 0) ? View.VISIBLE : View.GONE);

            holder.getImage().setVisibility(View.VISIBLE);

            // Until the full image arrives, the dark grey placeholder fills the cell, then a
            // tenth-size thumbnail replaces it.
            Glide.with(context)
                    .load(image.getPath())
                    .asBitmap()
                    .placeholder(new ColorDrawable(Color.DKGRAY))
                    .thumbnail(0.1f)
                    .into(holder.getImage());
        }

        return convertView;
    }
}
