/*
 * Hides a gallery page's placeholder once Glide finishes a bitmap request, whether the bitmap
 * loaded or failed.
 */
package com.ixravex.mydolcommunity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, Bitmap> {
	final ImageGalleryAdapter owner;
	final ImageView placeholder;

	ImageLoadListener(ImageGalleryAdapter owner, ImageView placeholder) {
		this.owner = owner;
		this.placeholder = placeholder;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
		this.placeholder.setVisibility(View.GONE);
		// Returning false leaves Glide to put the bitmap into the target itself; the listener only
		// reacts to it.
		return false;
	}

	@Override
	public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
		this.placeholder.setVisibility(View.GONE);
		// Returning false again lets Glide handle the failure as it normally would.
		return false;
	}
}
