/*
 * Wraps one timeline media row, fixing the row's width from the adapter when the holder is created
 * and finding its image and type-badge views lazily.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;

public class ImageViewHolder {

    final TimelineImageAdapter adapter;
    View itemView;
    ImageView image;
    ImageView mimeTypeIcon;
    ImageViewHolder(TimelineImageAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.image = null;
        this.mimeTypeIcon = null;
        this.itemView = itemView;

        // Fixes the row width at creation from adapter.rowWidth; later setRowWidth calls don't
        // resize this row.
        this.itemView.getLayoutParams().width = adapter.rowWidth;
        this.itemView.requestLayout();
    }

    /**
     * On the first lookup the image is capped at the screen's width and height, so a large bitmap
     * can't grow the view past the display; later calls return the cached view.
     */
    ImageView getImage() {
        if (image == null) {
            ImageView view = (ImageView)itemView.findViewById(R.id.image);
            view.setMaxWidth(DisplayUtil.getScreenWidth(adapter.context));
            view.setMaxHeight(DisplayUtil.getScreenHeight(adapter.context));
            image = view;
        }
        return image;
    }

    /**
     * Found once and cached; the adapter shows or hides this icon on every bind.
     */
    ImageView getMimeTypeIcon() {
        if (mimeTypeIcon == null) {
            mimeTypeIcon = (ImageView)itemView.findViewById(R.id.mimeType);
        }
        return mimeTypeIcon;
    }
}
