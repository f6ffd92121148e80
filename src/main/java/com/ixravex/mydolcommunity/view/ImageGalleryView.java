package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontal strip of the images attached to a post.
 */
public class ImageGalleryView extends Gallery {

    public ImageGalleryView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public ImageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
