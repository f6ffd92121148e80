/*
 * Shows the paged timeline list. setupViews wires pull-to-refresh, a loading footer and the
 * adapter, then requests the first page and the alarm count. onScroll requests further pages as
 * the list nears its end, each keyed by the creation time of the last regular row. loadTimeline is
 * guarded by the loading and reachedEnd flags, which TimelineLoadHandler2 and
 * TimelineRefreshListener update. The intent-driven methods add, update or remove rows in place,
 * and the options menu wires a search box whose kind depends on the API level.
 */
package com.ixravex.mydolcommunity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.AlarmActivity2_;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.WriteActivity2_;
import com.ixravex.mydolcommunity.adapter.TimelineAdapter;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.search.SearchHistoryHelper;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.view.ActionBarSearchView;
import com.ixravex.mydolcommunity.view.TimelineAlarmView2;
import com.ixravex.mydolcommunity.view.TimelineNoticeView;
import com.ixravex.mydolcommunity.view.TimelineScrollToTopView2;

import java.util.ArrayList;

public class TimelineFragment extends ViewUnbindFragment implements AbsListView.OnScrollListener {
    TimelineAlarmView2 alarmView;
    protected TimelineAdapter adapter;
    protected View footerView;
    /**
     * Set by loadTimeline and cleared in TimelineLoadHandler2.onFinish or by
     * TimelineRefreshListener, so onScroll does not start a second page request while one is
     * pending.
     */
    protected boolean loading = false;
    ListView listView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set when a page comes back empty and cleared by setupViews and TimelineRefreshListener.
     * While it is set, loadTimeline sends nothing.
     */
    protected boolean reachedEnd = false;
    TimelineScrollToTopView2 scrollToTopView;
    TimelineNoticeView noticeView;

    public void setupViews() {
        Context applicationContext = getActivity().getApplicationContext();
        getActivity().setTitle("");
        this.refreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color1, R.color.swipe_refresh_layout_color2,
                R.color.swipe_refresh_layout_color3, R.color.swipe_refresh_layout_color4);
        this.refreshLayout.setOnRefreshListener(new TimelineRefreshListener(this));
        this.listView.setVerticalScrollBarEnabled(false);
        // setOnScrollListener calls onScroll at once: page nothing from the old view's rows
        this.adapter = null;
        this.listView.setOnScrollListener(this);
        this.footerView = LayoutInflater.from(applicationContext).inflate(R.layout.loading_footerview, this.listView, false);
        this.footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter because ListView before Android 4.4 rejects
        // addFooterView after an adapter is set. It starts hidden and is not selectable.
        this.listView.addFooterView(this.footerView, null, false);
        this.adapter = new TimelineAdapter(applicationContext, 0, new ArrayList());
        this.listView.setAdapter(this.adapter);
        // a new (empty) list after the view is made again, e.g. back from a post
        this.reachedEnd = false;
        // The update-banner check is posted through the notice view to run 1000 ms later.
        this.noticeView.postDelayed(new ShowUpdateBannerRunnable(this, applicationContext), 1000);
        // A timestamp of 0 makes TimelineLoadHandler2 clear the adapter and fill it with the
        // returned page.
        loadTimeline(true, 0);
        AlarmListFragment.requestAlarmList(applicationContext, new AlarmCountHandler(this, applicationContext));
    }

    void onTimelineUpdated(Intent intent) {
        // Each of these intent handlers expects a Timeline parcelable under the "timeline" extra,
        // and each redraws the list after changing the adapter.
        this.adapter.update((Timeline) intent.getParcelableExtra("timeline"));
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Requires an attached fragment, since getActivity() is used without a null check. Calls made
     * while loading, or after the end was reached, are silently ignored.
     */
    public void loadTimeline(boolean refresh, long timestamp) {
        if (!this.loading && !this.reachedEnd) {
            this.loading = true;
            RequestParams requestParams = new RequestParams();
            String skey = String.valueOf(System.currentTimeMillis());
            // the request is signed with a hash of a shared salt and the timestamp
            requestParams.put("skey", skey);
            requestParams.put("mkey", Md5Util.md5("YOUR_API_SALT" + skey));
            // With ts 0 the handler replaces the whole list; onScroll passes the creation time of
            // the last regular row instead.
            requestParams.put("ts", timestamp);
            requestParams.put("is_refresh", refresh ? 1 : 0);
            requestParams.put("hashtag", "");
            Activity activity = getActivity();
            Context applicationContext = activity.getApplicationContext();
            // The handler also receives refresh and timestamp, so it can choose between replacing,
            // prepending and appending the rows.
            ApiClient.request(applicationContext, "list", requestParams, new TimelineLoadHandler2(this, applicationContext, "list", refresh, timestamp, activity));
        }
    }

    void openAlarm() {
        AlarmActivity2_.builder(getActivity()).start();
    }

    void onTimelineRemoved(Intent intent) {
        this.adapter.removeTimeline((Timeline) intent.getParcelableExtra("timeline"));
        this.adapter.notifyDataSetChanged();
    }

    void scrollToTop() {
        this.listView.setSelection(0);
    }

    void onUserProhibited(Intent intent) {
        int userNo = ((Timeline) intent.getParcelableExtra("timeline")).getUserNo();
        // Walks from the end so that removing a row never shifts rows not yet checked. For rows [A
        // by user 1, B by user 2, C by user 1] it removes C at i=2, keeps B, then removes A at
        // i=0.
        for (int i = this.adapter.getCount() - 1; i >= 0; i--) {
            if (((Timeline) this.adapter.getItem(i)).getUserNo() == userNo) {
                this.adapter.removeTimeline((Timeline) this.adapter.getItem(i));
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    void onTimelineAdded(Intent intent) {
        this.adapter.addFirst((Timeline) intent.getParcelableExtra("timeline"));
        this.adapter.notifyDataSetChanged();
    }

    void updateAlarmCount(Intent intent) {
        // A missing extra counts as 0, which sets the badge to 0 and skips the bounce.
        int alarmCount = intent.getIntExtra("alarmCount", 0);
        this.alarmView.setCount(alarmCount);
        // The 700 ms bounce plays only when the count is positive and the alarm view is on screen.
        if (alarmCount > 0 && this.alarmView.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.Bounce).duration(700).playOn(this.alarmView);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Cleared first so that repeated calls do not stack a second copy of the timeline menu.
        menu.clear();
        menuInflater.inflate(R.menu.timeline, menu);
        // Below Ice Cream Sandwich the menu holds a support SearchView, whose inner
        // AutoCompleteTextView (search_src_text) is styled and given the suggestion listener by
        // hand. Otherwise it holds an ActionBarSearchView, which takes both listeners directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            MenuItem searchItem = menu.findItem(R.id.action_search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            searchView.setOnQueryTextListener(new SearchQueryListener(this, searchItem));
            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
            autoCompleteTextView.setHint(R.string.melvora_search);
            autoCompleteTextView.setHintTextColor(getResources().getColor(R.color.actionbar_searchview_hint));
            autoCompleteTextView.setTextColor(Color.WHITE);
            autoCompleteTextView.setOnItemClickListener(new SearchSuggestionClickListener(this, autoCompleteTextView, searchItem));
            return;
        }
        MenuItem searchItem = menu.findItem(R.id.action_search);
        ActionBarSearchView actionBarSearchView = (ActionBarSearchView) MenuItemCompat.getActionView(searchItem);
        actionBarSearchView.setOnQueryTextListener(new ActionBarSearchQueryListener(this, searchItem));
        actionBarSearchView.setOnItemClickListener(new ActionBarSuggestionClickListener(this, actionBarSearchView, searchItem));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_search:
                SearchHistoryHelper searchHistoryHelper = new SearchHistoryHelper(getActivity().getApplicationContext());
                // The search history is read into a fresh ArrayAdapter each time the search item
                // is selected, and the helper is closed right after reading.
                ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.actionbar_dropdown_item, searchHistoryHelper.getSearchHistory());
                searchHistoryHelper.close();
                // The adapter goes to the same view type that onCreateOptionsMenu set up for this
                // API level, so the casts match.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    ((AutoCompleteTextView) ((SearchView) MenuItemCompat.getActionView(menuItem)).findViewById(R.id.search_src_text)).setAdapter(arrayAdapter);
                } else {
                    ((ActionBarSearchView) MenuItemCompat.getActionView(menuItem)).setAdapter(arrayAdapter);
                }
                return true;
            case R.id.action_write:
                WriteActivity2_.intentFor(this).start();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.alarmView != null) {
            this.alarmView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.scrollToTopView != null) {
            this.scrollToTopView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.noticeView != null) {
            this.noticeView.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (this.adapter != null && !this.loading && !this.reachedEnd) {
            // Triggers when the last visible row is within two rows of the end. With 20 rows in
            // total (footer included), first visible 15 and 4 visible, 18 < 19, so the next page
            // loads.
            if (totalItemCount - 2 < firstVisibleItem + visibleItemCount) {
                // load older items from the time of the last regular (non ad, non recommendation) item
                int count = this.adapter.getCount();
                for (int i = 1; i <= count; i++) {
                    Timeline timeline = (Timeline) this.adapter.getItem(count - i);
                    // If every row is an ad or a recommendation, no request is made.
                    if (!timeline.getListType().equals("ad") && !timeline.getListType().equals("recommand")) {
                        loadTimeline(false, timeline.getCreatedTime());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
