/*
 * Runs a paged user search shown in a list with a loading footer. setupList wires the swipe
 * layout, footer, adapter and scroll listener, then loads page 1. Each loadNextPage call sends one
 * search request of type user and hands the reply to UserSearchResponseHandler. That handler fills
 * the adapter, shows or collapses the footer, sets endReached on an empty page and clears loading
 * when it finishes. The loading and endReached flags gate every request.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.UserAdapter;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.util.ArrayList;

public class UserSearchListFragment extends ViewUnbindFragment implements
    SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
  TextView emptyView;
  SwipeRefreshLayout refreshLayout;
  ListView listView;

  String searchWord;

  /**
   * Loading indicator at the end of the list; it starts hidden and the response handler shows or
   * collapses it.
   */
  View footerView;

  UserAdapter adapter;

  boolean loading = false;
  boolean endReached = false;
  /**
   * Number of the last page requested, zero before any; the handler steps it back on failure.
   */
  int page = 0;

  void setupList() {
    refreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color1,
        R.color.swipe_refresh_layout_color2, R.color.swipe_refresh_layout_color3,
        R.color.swipe_refresh_layout_color4);
    refreshLayout.setOnRefreshListener(this);
    // Inflated with the list as parent but not attached, so it gets list layout params that the
    // handler later resizes.
    footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_footerview, listView, false);
    footerView.setVisibility(View.GONE);
    // Added as a non-selectable footer, before setAdapter, which older Android versions require.
    listView.addFooterView(footerView, null, false);

    adapter =
        new UserAdapter(getActivity().getApplicationContext(), R.layout.search_user_list_item,
            new ArrayList<>());
    listView.setAdapter(adapter);
    listView.setOnScrollListener(this);
    emptyView.setCompoundDrawables(null,
        BitmapUtil.getEmptyDrawable(getActivity().getApplicationContext()), null, null);
    loadNextPage();
  }

  public void loadNextPage() {
    // Does nothing while a request is running or after an empty page has arrived.
    if (!loading && !endReached) {
      loading = true;

      RequestParams params = new RequestParams();

      // Request signature: timestamp key plus its salted hash
      String skey = String.valueOf(System.currentTimeMillis());
      params.put("skey", skey);
      params.put("mkey", Md5Util.md5("MKEY_SALT_PLACEHOLDER" + skey));
      // Incremented before sending, so the first call asks for page 1 and is named search_user1.
      ++page;
      params.put("ts", page);
      params.put("type", "user");
      params.put("word", searchWord);

      Context context = getActivity().getApplicationContext();
      ApiClient.request(context, "search", params, new UserSearchResponseHandler(this, context,
          "search_user" + page));
    }

  }

  @Override
  public void onRefresh() {
    // Clears both gates and restarts at page 1, even if a request is still running.
    loading = false;
    endReached = false;
    page = 0;
    loadNextPage();
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Loads more once the visible window reaches the second-to-last row. With 10 rows, first
    // visible 6 and 3 visible, 8 < 9, so a page loads; with first visible 5, 8 < 8 fails.
    if (adapter != null && !loading && !endReached
        && totalItemCount - 2 < firstVisibleItem + visibleItemCount) {
      loadNextPage();
    }
  }
}
