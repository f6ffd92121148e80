/*
 * Shows the alarm list with pull-to-refresh and loads further pages as the user scrolls near the
 * end. Each request goes to "memberaction" with a time-based skey, a hashed mkey, a ts cursor and
 * an is_refresh flag, and an AlarmListHandler receives the response. The loading and noMoreData
 * flags decide whether a new request may start. initView wires up the views, starts the first
 * refresh and records the top item as seen.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.AlarmAdapter;
import com.ixravex.mydolcommunity.pojo.Alarm;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.util.ArrayList;

public class AlarmListFragment extends ViewUnbindFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener
{
	ListView listView;

	SwipeRefreshLayout refreshLayout;

	TextView emptyView;

	AlarmAdapter adapter;
	View footerView;
	boolean loading;
	boolean noMoreData;

	public AlarmListFragment()
	{
		loading = false;
		noMoreData = false;
	}

	/**
	 * Requests the first page (ts 0, is_refresh 1) with a handler the caller supplies; it leaves
	 * the fragment's loading flags alone.
	 */
	public static void requestAlarmList(Context context, AsyncHttpResponseHandler handler)
	{
		RequestParams params = new RequestParams();

		// skey is the current epoch time in milliseconds and mkey is the MD5 of a fixed prefix
		// plus skey, so every request carries a fresh pair.
		String skey = String.valueOf(System.currentTimeMillis());
		params.put("skey", skey);
		params.put("mkey", Md5Util.md5("YOUR_MKEY_SALT" + skey));
		params.put("ts", 0);
		params.put("is_refresh", 1);

		ApiClient.request(context, "memberaction", params, handler);
	}

	/**
	 * 알람 리스트 가장 상위 아이템 바로 보여줬음을 기록한다.
	 */
	void markShown()
	{
		// Any exception, such as a missing first item or a detached activity, skips both the save
		// and the broadcast.
		try
		{
			Alarm item = adapter.getItem(0);
			PreferenceUtil.putLong(getActivity().getApplicationContext(), "LongPreference_SHOWED_ALARM_TIMESTAMP", item.getTimeMillis());

			Intent intent = new Intent("ALARM_DATA_CHANGED");
			intent.putExtra("alarmCount", 0);

			getActivity().getApplicationContext().sendBroadcast(intent);

		} catch(Exception e)
		{
			//예외 발생시 무시
		}
	}

	void initView()
	{
		getActivity().setTitle(R.string.alarm);
		refreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color1, R.color.swipe_refresh_layout_color2, R.color.swipe_refresh_layout_color3, R.color.swipe_refresh_layout_color4);
		refreshLayout.setOnRefreshListener(this);

		// The footer is added hidden and cannot be selected; it stays GONE unless something else
		// shows it.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_footerview, listView, false);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView, null, false);

		adapter = new AlarmAdapter(getActivity().getApplicationContext(), R.layout.alarm_list_item, new ArrayList<Alarm>());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		emptyView.setCompoundDrawables(null, BitmapUtil.loadDrawable(getActivity().getApplicationContext()), null, null);

		loadAlarms(true, 0);

		markShown();
	}

	void openAlarm(int position)
	{
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setPackage(getActivity().getPackageName());

		intent.setData(Uri.parse(adapter.getItem(position).getUrl()));
		startActivity(intent);
	}

	public void loadAlarms(boolean isRefresh, long timestamp)
	{
		// Nothing is sent while a request is pending or after the end has been reached. loading is
		// set here, and within this class only onRefresh clears it.
		if(!loading && !noMoreData)
		{
			loading = true;

			RequestParams params = new RequestParams();

			String skey = String.valueOf(System.currentTimeMillis());
			params.put("skey", skey);
			params.put("mkey", Md5Util.md5("YOUR_MKEY_SALT" + skey));
			params.put("ts", timestamp);
			params.put("is_refresh", (isRefresh ? 1 : 0));

			Context context = getActivity().getApplicationContext();
			ApiClient.request(context, "memberaction", params, new AlarmListHandler(this, context, "memberaction", isRefresh, timestamp));
		}
	}

	@Override
	public void onRefresh()
	{
		// Clearing both flags lets a pull-to-refresh start over from ts 0 even while a page load
		// is pending.
		loading = false;
		noMoreData = false;

		loadAlarms(true, 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		try
		{
			// Fires when the last visible row is within two of the total count, which includes the
			// footer. For example, with first 8, visible 5 and total 14, 12 < 13, so the next page
			// loads.
			if(adapter != null && !loading && !noMoreData && (totalItemCount - 2) < (firstVisibleItem + visibleItemCount))
			{
				int count = adapter.getCount();
				if(count > 0)
				{
					// The last item's time serves as the paging cursor and is sent with is_refresh
					// 0.
					loadAlarms(false, adapter.getItem(count - 1).getTimeMillis());
				}
			}
		} catch(Exception e)
		{
		}
	}
}
