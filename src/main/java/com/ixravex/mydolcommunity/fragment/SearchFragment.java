/*
 * Shows post search results for keyword in a pull-to-refresh list that loads more as the user
 * nears the end. setupViews prepares the list, footer and adapter, then starts the first search.
 * onRefresh and onScroll both call search, which hands the response to a PostListResponseHandler.
 * endReached and loading gate every search so only one request runs at a time, and onRefresh
 * resets both first. Other methods replace or remove timelines from broadcast intents, and addTag
 * subscribes to the keyword through TagSubscribeHandler.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.TimelineAdapter;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.util.ArrayList;

public class SearchFragment extends ViewUnbindFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * The search term, sent as "word" and also used in the subscription toast.
     */
    String keyword;
    SwipeRefreshLayout swipeLayout;
    ListView listView;
    TextView hintView;

    View footerView;
    TimelineAdapter adapter;

    /**
     * While true, search returns at once until onRefresh clears it.
     */
    boolean endReached = false;
    boolean loading = false;

    void setupViews() {
        swipeLayout.setColorSchemeResources(
                R.color.swipe_refresh_layout_color1,
                R.color.swipe_refresh_layout_color2,
                R.color.swipe_refresh_layout_color3,
                R.color.swipe_refresh_layout_color4
        );
        swipeLayout.setOnRefreshListener(this);

        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(this);
        // Inflated against listView for layout params, without attaching it, and hidden at first.
        footerView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.loading_footerview, listView, false);
        footerView.setVisibility(View.GONE);
        // Added as non-selectable, so taps on the footer are not item clicks.
        listView.addFooterView(footerView, null, false);
        hintView.setCompoundDrawables(null, BitmapUtil.getEmptyDrawable(getActivity().getApplicationContext()), null, null);

        adapter = new TimelineAdapter(getActivity().getApplicationContext(), 0, new ArrayList<Timeline>());
        listView.setAdapter(adapter);

        // The first search runs as a new query with pivot 0.
        search(true, 0);
    }

    void replaceTimeline(Intent intent) {
        adapter.update((Timeline) intent.getParcelableExtra("timeline"));
        adapter.notifyDataSetChanged();
    }

    public void search(boolean isNewQuery, long timestamp) {
        if (endReached || loading) {
            return;
        }
        loading = true;

        RequestParams params = new RequestParams();

        // skey is the current time in milliseconds as a string, and mkey is an MD5 of a fixed
        // prefix joined to skey, so every request sends a fresh pair.
        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("YOUR_SALT|#" + skey));

        // ts is the pivot time: 0 for a new query, or the created time of the last real post when
        // loading older results.
        params.put("ts", timestamp);
        params.put("is_refresh", isNewQuery ? 1 : 0);
        params.put("type", "post");
        params.put("word", keyword);

        Context context = getActivity().getApplicationContext();
        // The handler gets isNewQuery and timestamp so it can tell a fresh result set from an
        // appended page.
        ApiClient.request(context, "search", params, new PostListResponseHandler(this, context, "search", isNewQuery, timestamp));
    }

    void addTag() {
        RequestParams params = new RequestParams();

        String skey = String.valueOf(System.currentTimeMillis());
        params.put("skey", skey);
        params.put("mkey", Md5Util.md5("YOUR_SALT|#" + skey));

        params.put("tag", keyword);

        Context context = getActivity().getApplicationContext();
        // The application context is passed twice, once for the superclass and once for the toast.
        ApiClient.request(context, "addtag", params, new TagSubscribeHandler(this, context, "addtag", context));
    }

    void removeTimeline(Intent intent) {
        adapter.removeTimeline((Timeline) intent.getParcelableExtra("timeline"));
        adapter.notifyDataSetChanged();
    }

    void removeTimelineById(Intent intent) {
        // Removes every post whose user number matches the broadcast timeline's user, not just
        // that one post.
        int uid = ((Timeline) intent.getParcelableExtra("timeline")).getUserNo();

        // Walks from the end so that removing a row does not shift rows still to be checked.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            if (((Timeline) adapter.getItem(i)).getUserNo() == uid) {
                adapter.removeTimeline((Timeline) adapter.getItem(i));
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        endReached = false;
        // Clearing loading lets a refresh start even while a scroll load is still pending.
        loading = false;

        search(true, 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapter == null || endReached || loading) {
            return;
        }

        // Fires when the visible rows reach within two of the total, footer included: total 20,
        // first 15 and 4 visible give 18 < 19.
        if (totalItemCount - 2 < firstVisibleItem + visibleItemCount) {
            int total = adapter.getCount();

            Timeline last;
            // Load older posts starting from the last item that is not an ad or recommendation
            for (int i = 1; i <= total; i++) {
                last = (Timeline) adapter.getItem(total - i);
                // If the adapter is empty, or every item is an ad or a recommendation, no request
                // is made.
                if (!(last.getListType().equals("ad") || last.getListType().equals("recommand"))) {
                    search(false, last.getCreatedTime());
                    break;
                }
            }
        }
    }
}
