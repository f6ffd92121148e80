/*
 * Loading callback for one picture attachment in PostWriteFragment. When loading from the image's
 * URI succeeds, it sets the icon's width to match the bitmap's aspect ratio and asks the fragment
 * to scroll to the end of the strip. When it fails, it retries from the image's path through an
 * ImageFallbackListener that wraps this listener. That fallback behaves the same on success and
 * grays the icon if the retry also fails.
 */
package com.ixravex.mydolcommunity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.view.RemovableImageView;

class ImageLoadListener
        extends SimpleImageLoadingListener
{
    final PostWriteFragment fragment;
    final RemovableImageView icon;
    final int iconSize;
    final TimelineImage image;

    ImageLoadListener(PostWriteFragment fragment, RemovableImageView icon, int iconSize, TimelineImage image)
    {
        super();
        this.fragment = fragment;
        this.icon = icon;
        this.iconSize = iconSize;
        this.image = image;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // Only the width changes and the height stays iconSize; for example, a 300x400 bitmap
        // gives a width of 0.75 * iconSize.
        float ratio = (float) loadedImage.getWidth() / loadedImage.getHeight();
        icon.getLayoutParams().width = (int)(ratio * iconSize);
        icon.requestLayout();
        fragment.scrollToBottom();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        // The retry uses the image's path instead of its URI, and the fallback reads icon,
        // iconSize and fragment from this object.
        icon.loadImage(image.getPath(), new ImageFallbackListener(this));
    }
}
