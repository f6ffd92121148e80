/*
 * Hashtag timeline list. setupView derives the query hashtag from tag, sets the title, wires
 * refresh and scroll handling, and issues the first load. loadTimeline sends a signed list request
 * for that hashtag, and TimelineRequestHandler merges the results into the adapter, toggles the
 * footer and clears loading. onScroll pages further when the list nears its end, and the
 * onTimeline and onUserProhibited methods apply single-item changes to the adapter. Subclasses
 * must set tag and bind refreshLayout and listView before calling setupView.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.TimelineAdapter;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.view.TimelineScrollToTopView2;

import java.util.ArrayList;

public class TimelineFragment3 extends ViewUnbindFragment implements
		AbsListView.OnScrollListener {
    /**
     * Display tag including its leading character, e.g. "#music"; setupView strips that character
     * to get hashtag.
     */
    String tag;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TimelineScrollToTopView2 scrollToTopView;


    TimelineAdapter adapter;
	boolean loading = false;
	boolean endReached = false;
	private String hashtag = "";
	View footerView;

	public void setupView() {
		try {
			// Drops the first character, so "#music" becomes "music"; an empty tag throws, and the
			// catch leaves hashtag as it was with any '#' removed.
			hashtag = tag.substring(1, tag.length());
		} catch (final Exception e) {
			hashtag = hashtag.replaceAll("#", "");
		}
		// This one tag is shown under the notice string resource instead, while hashtag keeps
		// "notice_wo" for the request.
		if (tag.equals("#notice_wo")) {
			tag = getString(R.string.notice);
		}
		getActivity().setTitle(tag);
		refreshLayout
				.setColorSchemeResources(R.color.swipe_refresh_layout_color1,
						R.color.swipe_refresh_layout_color2,
						R.color.swipe_refresh_layout_color3,
						R.color.swipe_refresh_layout_color4);
		refreshLayout.setOnRefreshListener(new TimelineRefreshListener2(this));
		final Context context = getActivity().getApplicationContext();
		{
			// The footer is added before setAdapter, which older ListView versions require, and
			// stays hidden until a page arrives.
			listView.setVerticalScrollBarEnabled(false);
			listView.setOnScrollListener(this);
			footerView = LayoutInflater.from(context).inflate(
					R.layout.loading_footerview, listView, false);
			footerView.setVisibility(View.GONE);
			listView.addFooterView(footerView, null, false);
		}
		// Each setup replaces any previous adapter with a new empty one and requests the first
		// page at once.
		adapter = new TimelineAdapter(context, 0,
				new ArrayList<Timeline>());
		listView.setAdapter(adapter);
		loadTimeline(true, 0);
	}

	void onTimelineCreated(final Intent intent) {
		adapter.addFirst((Timeline) intent.getParcelableExtra("timeline"));
		adapter.notifyDataSetChanged();
	}

	void onTimelineChanged(final Intent intent) {
		adapter.update((Timeline) intent.getParcelableExtra("timeline"));
		adapter.notifyDataSetChanged();
	}

	void onTimelineRemoved(final Intent intent) {
		adapter.removeTimeline((Timeline) intent.getParcelableExtra("timeline"));
		adapter.notifyDataSetChanged();
	}

	void onUserProhibited(final Intent intent) {
		final Timeline timeline = intent.getParcelableExtra("timeline");
		final int userId = timeline.getUserNo();
		// Walks backwards so that removing an item does not shift indices still to be visited;
		// every post with the same user number is removed.
		for (int i = adapter.getCount() - 1; i >= 0; --i) {
			if (((Timeline) adapter.getItem(i)).getUserNo() == userId) {
				adapter.removeTimeline((Timeline) adapter.getItem(i));
			}
		}
		adapter.notifyDataSetChanged();
	}

	void scrollToTop() {
		listView.setSelection(0);
	}

	public void loadTimeline(final boolean refresh, final long timestamp) {
		// Returns while a request is pending or after an empty page has set endReached; the
		// refresh listener clears both.
		if (loading || endReached) {
			return;
		}
		loading = true;
		final RequestParams params = new RequestParams();
		final String skey = String.valueOf(System.currentTimeMillis());
		params.put("skey", skey);
		params.put("mkey", Md5Util.md5("melvora|#" + skey));
		params.put("ts", timestamp);
		params.put("is_refresh", refresh ? 1 : 0);
		// hashtag is sent without its leading character and also serves as the handler's log tag.
		params.put("hashtag", hashtag);
		final Context context = getActivity().getApplicationContext();
		ApiClient.request(context, "list", params,
				new TimelineRequestHandler(this, context, hashtag, refresh,
						timestamp));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the fragment add and handle action bar items.
		setHasOptionsMenu(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter exists only if setupView ran, hence the null check.
		if (adapter != null) {
			adapter.onComplete();
		}
	}

	void goBack() {
		getActivity().onBackPressed();
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		if (this.scrollToTopView != null) {
			this.scrollToTopView.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		// Scroll events also drive the scroll-to-top view; paging starts when the last visible row
		// is within two rows of the total, e.g. total 15, first 9, visible 5 gives 13 < 14.
		if (adapter != null && !loading && !endReached
				&& totalItemCount - 2 < firstVisibleItem + visibleItemCount) {
			final int count = adapter.getCount();
			if (count > 0) {
				// The last item's created time is sent as ts with is_refresh 0; an empty adapter
				// requests nothing.
				loadTimeline(false, ((Timeline) adapter.getItem(count - 1)).getCreatedTime());
			}
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
	}

}
