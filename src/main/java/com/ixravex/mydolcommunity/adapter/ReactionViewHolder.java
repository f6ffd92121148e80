/*
 * Holds one reaction row and finds its content text and profile image on first request. It caches
 * both, so rebinding a recycled row skips findViewById.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class ReactionViewHolder {
	final ReactionAdapter owner;
	View rowView;
	ImageView profileImage;
	TextView content;

	ReactionViewHolder(ReactionAdapter owner, View rowView) {
		this.owner = owner;
		this.rowView = rowView;
	}

	/**
	 * Lookups are tied to this row view, so a holder must stay with the row it was created for.
	 */
	TextView getContent() {
		if (this.content == null)
			this.content = ((TextView)this.rowView.findViewById(R.id.content));
		return this.content;
	}

	ImageView getProfileImage() {
		if (this.profileImage == null)
			this.profileImage = ((ImageView)this.rowView.findViewById(R.id.profileImage));
		return this.profileImage;
	}
}
