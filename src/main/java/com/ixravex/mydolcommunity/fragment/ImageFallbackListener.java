/*
 * Second-stage loading listener, used after ImageLoadListener's first load has failed and the icon
 * retries from the image's path. On success it widens the icon to match the bitmap's aspect ratio
 * and scrolls the strip to its end; on a second failure it paints the icon light gray. It reaches
 * the icon, size and fragment through the wrapped ImageLoadListener.
 */
package com.ixravex.mydolcommunity.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageFallbackListener
        extends SimpleImageLoadingListener
{
    final ImageLoadListener listener;

    ImageFallbackListener(ImageLoadListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // Height stays fixed and only width follows the aspect ratio: a 400x300 bitmap with
        // iconSize 360 gives 1.333 * 360 = 480 px.
        float ratio = (float) loadedImage.getWidth() / loadedImage.getHeight();
        listener.icon.getLayoutParams().width = (int)(ratio * listener.iconSize);
        listener.icon.requestLayout();
        listener.fragment.scrollToBottom();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        listener.icon.setBackgroundColor(Color.LTGRAY);
    }
}
