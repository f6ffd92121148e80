/*
 * Starts TimelineService with a "type" extra holding the prohibit-post action string and the bound
 * Timeline under "data", using the owning TimelineItemView's context; setData sets it on the
 * status icon of notice posts.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Intent;
import android.view.View;

import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.service.TimelineService;

class ProhibitPostClickListener implements View.OnClickListener {

	final TimelineItemView timelineView;
	final Timeline timeline;

	ProhibitPostClickListener(TimelineItemView timelineView, Timeline timeline) {
		this.timelineView = timelineView;
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(timelineView.context, TimelineService.class);
		intent.putExtra("type", "TimelineService.ACTION_PROHIBIT_POST");
		intent.putExtra("data", timeline);
		timelineView.context.startService(intent);

	}
}
