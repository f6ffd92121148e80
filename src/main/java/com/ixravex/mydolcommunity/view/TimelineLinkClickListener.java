/*
 * Forwards any tap to openLink on the given TimelineItemView; setData attaches it to the ad badge.
 */
package com.ixravex.mydolcommunity.view;

import android.view.View;

class TimelineLinkClickListener implements View.OnClickListener {

	final TimelineItemView timelineView;

	TimelineLinkClickListener(TimelineItemView timelineView) {
		this.timelineView = timelineView;
	}

	@Override
	public void onClick(View v) {
		timelineView.openLink();
	}
}
