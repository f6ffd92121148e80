/*
 * Turns a long press on a gallery image into an event on the default EventBus that asks for that
 * single image to be downloaded.
 */
package com.ixravex.mydolcommunity.adapter;

import android.os.Bundle;
import android.view.View;

import com.ixravex.mydolcommunity.builder.TimelineBuilder;
import com.ixravex.mydolcommunity.pojo.TimelineImage;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

class ImageLongClickListener implements View.OnLongClickListener {
	final ImageGalleryAdapter owner;
	final TimelineImage image;

	ImageLongClickListener(ImageGalleryAdapter owner, TimelineImage image) {
		this.owner = owner;
		this.image = image;
	}

	@Override
	public boolean onLongClick(View v) {
		ArrayList<TimelineImage> images = new ArrayList<>();
		images.add(this.image);
		Bundle b = new Bundle();
		// The image is wrapped in a one-element list so it travels under imageArr as a parcelable
		// array list.
		b.putParcelableArrayList("imageArr", images);
		EventBus.getDefault().post(TimelineBuilder.create().setKey("TimelineFragment_ACTION_DOWNLOAD_IMAGE").mergeBundle(b));
		// Returning true consumes the long press.
		return true;
	}
}
