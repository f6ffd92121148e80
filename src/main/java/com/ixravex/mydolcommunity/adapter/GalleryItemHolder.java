package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixravex.mydolcommunity.R;

/**
 * Wraps one gallery cell and looks up its child views lazily, sizing them from the adapter's
 * cell size (imageSize) on first access.
 */
public class GalleryItemHolder {
	final PictureSelectAdapter adapter;
	ImageView image;
	ImageView check;
	View container;

	GalleryItemHolder(PictureSelectAdapter host, View container) {
		this.adapter = host;
		this.image = null;
		this.check = null;
		this.container = container;
	}

	ImageView getImage() {
		if (this.image == null) {
			this.image = ((ImageView)this.container.findViewById(R.id.item_image));
			this.image.setMaxWidth(this.adapter.imageSize.getWidth());
			this.image.setMaxHeight(this.adapter.imageSize.getHeight());
		}

		return this.image;
	}

	ImageView getCheck() {
		if (this.check == null) {
			this.check = ((ImageView)this.container.findViewById(R.id.item_check));
			// Quarter of the cell width, e.g. a 200px cell gives 50px padding on each side of the
			// check mark.
			int padding = this.adapter.imageSize.getWidth() >> 2;
			this.check.setPadding(padding, padding, padding, padding);
		}

		return this.check;
	}
}
