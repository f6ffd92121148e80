/*
 * Posts an event built by TimelineViewBuilder.create2() to the default EventBus, carrying the
 * tapped view and the bound Timeline. setData attaches it to the status dot of ordinary, non-ad,
 * non-notice posts.
 */
package com.ixravex.mydolcommunity.view;

import android.view.View;

import com.ixravex.mydolcommunity.builder.TimelineViewBuilder;
import com.ixravex.mydolcommunity.pojo.Timeline;

import de.greenrobot.event.EventBus;

class TimelineMoreMenuClickListener implements View.OnClickListener {

	final TimelineItemView timelineView;
	final Timeline timeline;

	TimelineMoreMenuClickListener(TimelineItemView timelineView, Timeline timeline) {
		this.timelineView = timelineView;
		this.timeline = timeline;
	}

	@Override
	public void onClick(View v) {
		EventBus.getDefault().post(TimelineViewBuilder.create2()
				.setView(v)
				.setTimeline(timeline));
	}
}
