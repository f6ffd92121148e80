/*
 * Message box screen: a swipe-to-refresh list of messages that pages in more as the user nears the
 * bottom, plus a detail panel shown in place of the list. setupView wires the list, footer and
 * adapter and loads the first page. loadMessages sends a signed request and hands the reply to
 * MessageListResponseHandler. showMessageDetail and hideDetail swap visibility between the detail
 * container and the refresh layout, and canExit relies on this so that back closes an open message
 * first. loadMessages checks the loading and endReached flags before every request.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.MessageAdapter;
import com.ixravex.mydolcommunity.builder.UserActionBuilder;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.Md5Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageFragment extends ViewUnbindFragment implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ExitHandler {

	SwipeRefreshLayout refreshLayout;
	RelativeLayout messageContainer;
	TextView nameView, timeView, messageView, hintView;
	ImageView avatarView;
	TimelineClickableIcon sendButton;

	MessageAdapter adapter;
	ListView listView;
	/**
	 * Sent as is_send and appended to the handler's tag; onMessageSent inserts new messages only
	 * when it is 1.
	 */
	int boxType = 0;
	/**
	 * loading blocks overlapping requests and endReached blocks further paging; onRefresh clears
	 * both.
	 */
	boolean loading = false;
	boolean endReached = false;
	View footerView;

	void setupView() {
		getActivity().setTitle("");
		// The spinner belongs to the activity layout and may be absent, so it is shown only when
		// it is found.
		if (getActivity().findViewById(R.id.spinner) != null) {
			getActivity().findViewById(R.id.spinner).setVisibility(View.VISIBLE);
		}
		refreshLayout
				.setColorSchemeResources(R.color.swipe_refresh_layout_color1,
						R.color.swipe_refresh_layout_color2,
						R.color.swipe_refresh_layout_color3,
						R.color.swipe_refresh_layout_color4);
		refreshLayout.setOnRefreshListener(this);

		sendButton.setImageResource(R.drawable.ic_action_send_now);

		{
			// The footer starts hidden and is added before setAdapter, which older ListView
			// versions require.
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.loading_footerview, listView, false);
			footerView.setVisibility(View.GONE);
			listView.addFooterView(footerView, null, false);
		}
		listView.setOnScrollListener(this);

		hintView.setCompoundDrawables(
				null,
				BitmapUtil.getHintDrawable(getActivity()
						.getApplicationContext()), null, null);
		hintView.setVisibility(View.GONE);
		// An existing adapter survives view recreation and is reattached without reloading; only
		// the first setup requests page one (refresh, ts 0).
		if (adapter == null) {
			adapter = new MessageAdapter(getActivity()
					.getApplicationContext(), R.layout.message_inbox_list_item, new ArrayList<MyMessage>());
			listView.setAdapter(adapter);
			loadMessages(true, 0);
		} else {
			listView.setAdapter(adapter);
		}
	}

	void showMessageDetail(final int position) {
		// Fills the detail panel from the message at position, which must be a valid adapter
		// index.
		final MyMessage memo = adapter.getItem(position);

		nameView.setText(memo.getUser().getNickname());
		messageView.setText(memo.getContent());
		timeView.setText(memo.getDate());

		// Fades the avatar in over 100 ms and shows the default profile icon while it loads or if
		// it fails.
		final DisplayImageOptions opts = MelvoRaApplication
				.createDisplayOptions(true, true)
				.displayer(new com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2(100))
				.showImageOnLoading(R.drawable.profile_icon_default)
				.showImageOnFail(R.drawable.profile_icon_default).build();
		ImageLoader.getInstance().displayImage(memo.getUser().getIcon(), avatarView, opts);

		// Listeners are rebuilt for each opened message, so reply, profile and avatar actions act
		// on this memo.
		sendButton.setOnClickListener(new ReplyClickListener(this,memo));
		nameView.setOnClickListener(new ProfileClickListener(this,memo));
		avatarView.setOnClickListener(new AvatarClickListener(this,memo));

		// The refresh layout is hidden while the detail panel is up; hideDetail reverses this.
		messageContainer.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	void onMessageSent(final Intent intent) {
		// A sent message is prepended only in box type 1 and only once an adapter exists; other
		// boxes ignore it.
		if (boxType == 1 && adapter != null) {
			adapter.prepend((MyMessage) intent.getExtras().getParcelable(
					"message"));
			adapter.notifyDataSetChanged();
		}
	}

	public void loadMessages(final boolean refresh, final long timestamp) {
		// Returns at once while a request is in flight or after the end was reached, so repeated
		// scroll events cannot stack requests.
		if (loading || endReached) {
			return;
		}
		loading = true;
		final RequestParams params = new RequestParams();
		// skey is the current time in milliseconds and mkey is the MD5 of a fixed prefix plus
		// skey, so each request carries a fresh pair.
		final String skey = String.valueOf(System.currentTimeMillis());
		params.put("skey", skey);
		params.put("mkey", Md5Util.md5("melvora|#" + skey));
		params.put("ts", timestamp);
		params.put("is_refresh", refresh ? 1 : 0);
		params.put("is_send", boxType);
		final Context context = getActivity().getApplicationContext();
		// The handler gets the refresh flag, the timestamp and a tag such as "memolist0" built
		// from boxType.
		ApiClient.request(context, "memolist", params,
				new MessageListResponseHandler(this, context, "memolist"
						+ boxType, refresh, timestamp));
	}

	void goBack() {
		getActivity().onBackPressed();
	}

	void sendMessage() {
		// Only posts a keyed UserActionBuilder event on the default EventBus; any subscriber to
		// that key handles it.
		EventBus.getDefault()
				.post(UserActionBuilder.create().setKey(
						"MessageFragment_ACTION_SEND_MESSAGE"));
	}

	// Back first closes the open message; only then may the message box close.
	@Override
	public boolean canExit() {
		return hideDetail();
	}

	public boolean hideDetail() {
		// Returns false when it has just closed an open message, so the caller stays; returns true
		// when no detail was showing.
		if (messageContainer.getVisibility() == View.VISIBLE) {
			messageContainer.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			return false;
		}
		return true;
	}

	@Override
	public void onRefresh() {
		// The flags are reset first because loadMessages returns early while either is set; the
		// reload then starts from timestamp 0 as a refresh.
		loading = false;
		endReached = false;
		loadMessages(true, 0);
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		try {
			// Requests the next page when the last visible row is within two rows of the end, e.g.
			// total 20, first 12, visible 7 gives 18 < 19.
			if (adapter != null && !loading && !endReached
					&& totalItemCount - 2 < firstVisibleItem + visibleItemCount) {
				// The last message's timestamp is sent as ts; any exception thrown here is
				// swallowed, and no request is made in that case.
				loadMessages(false, adapter.getItem(adapter.getCount() - 1)
						.getTimestamp());
			}
		} catch (final Exception e) {}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
	}

}
