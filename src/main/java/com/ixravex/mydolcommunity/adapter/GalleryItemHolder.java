package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixravex.mydolcommunity.R;

/**
 * Wraps one gallery cell and looks up its child views lazily, sizing them from the adapter's
 * cellView on first access, so cellView should already be laid out before the getters run.
 */
public class GalleryItemHolder {
	final ImagePickerAdapter adapter;
	ImageView image;
	ImageView check;
	View container;

	GalleryItemHolder(ImagePickerAdapter host, View container) {
		this.adapter = host;
		this.image = null;
		this.check = null;
		this.container = container;
	}

	ImageView getImage() {
		if (this.image == null) {
			this.image = ((ImageView)this.container.findViewById(R.id.item_image));
			this.image.setMaxWidth(this.adapter.cellView.getWidth());
			this.image.setMaxHeight(this.adapter.cellView.getHeight());
		}

		return this.image;
	}

	ImageView getCheck() {
		if (this.check == null) {
			this.check = ((ImageView)this.container.findViewById(R.id.item_check));
			// Quarter of the cell width, e.g. a 200px cell gives 50px padding on each side of the
			// check mark.
			int padding = this.adapter.cellView.getWidth() >> 2;
			this.check.setPadding(padding, padding, padding, padding);
		}

		return this.check;
	}
}
