/*
 * Response handler for one timeline page request, created by loadTimeline with that call's refresh
 * flag and timestamp. onStart shows the spinner for refreshes. onJsonSuccess merges the data array
 * into the fragment's adapter and sets the footer. onFinish hides the spinner and clears loading,
 * so the next request can go out.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TimelineRequestHandler extends JsonResponseHandler {
	final TimelineFragment3 fragment;
	final boolean refresh;
	final long timestamp;

	TimelineRequestHandler(final TimelineFragment3 fragment,
			final Context context, final String logTag,
			final boolean refresh, final long timestamp) {
		super(context, logTag);
		this.fragment = fragment;
		this.refresh = refresh;
		this.timestamp = timestamp;
	}

	@Override
	public void onFinish() {
		fragment.refreshLayout.setRefreshing(false);
		this.fragment.loading = false;
	}

	@Override
	public void onJsonSuccess(final int statusCode, final Header[] headers,
			final JSONObject response) {
		try {
			{
				final JSONArray dataArray = response.getJSONArray("data");
				final int count = dataArray.length();
				// An empty page marks the end: the footer collapses to 1 pixel and endReached
				// stops further paging.
				if (count == 0) {
					this.fragment.footerView.setVisibility(View.GONE);
					this.fragment.footerView.getLayoutParams().height = 1;
					this.fragment.footerView.requestLayout();
					this.fragment.endReached = true;
				} else {
					// Timestamp 0 means a full reload, so the list is cleared and filled in
					// response order.
					if (this.timestamp == 0) {
						this.fragment.adapter.clear();
						for (int i = 0; i < count; ++i) {
							this.fragment.adapter.append(JsonParser
									.parseTimeline(dataArray.getJSONObject(i)));
						}
					} else if (refresh) {
						// Adding to the front in reverse keeps response order, e.g. [A, B, C] ends
						// as A, B, C ahead of the older items.
						for (int i = count - 1; i >= 0; --i) {
							this.fragment.adapter.addFirst(JsonParser
									.parseTimeline(dataArray.getJSONObject(i)));
						}
					} else {
						for (int i = 0; i < count; ++i) {
							this.fragment.adapter.append(JsonParser
									.parseTimeline(dataArray.getJSONObject(i)));
						}
					}
					this.fragment.adapter.notifyDataSetChanged();
					this.fragment.footerView.setVisibility(View.VISIBLE);
					this.fragment.footerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					this.fragment.footerView.requestLayout();
				}
			}
		} catch (final JSONException e) {
			// A malformed response is routed to onFailure with no body.
			onFailure(statusCode, headers, null, e);
		}
	}

	@Override
	public void onStart() {
		if (this.refresh) {
			this.fragment.refreshLayout.setRefreshing(true);
		}
	}
}
