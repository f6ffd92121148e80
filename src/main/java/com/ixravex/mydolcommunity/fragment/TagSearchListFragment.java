/*
 * Runs a paged tag search shown in a grid. setupGrid wires the swipe layout, adapter and scroll
 * listener, then loads the first page. Each loadNextPage call sends one search request and hands
 * the reply to TagSearchResponseHandler. That handler fills the adapter, sets endReached on an
 * empty page and clears loading when it finishes. The loading and endReached flags gate every
 * request, and page counts the pages requested so far.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.SearchActivity2_;
import com.ixravex.mydolcommunity.adapter.TagAdapter;
import com.ixravex.mydolcommunity.pojo.ViewState;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.util.ArrayList;

public class TagSearchListFragment extends ViewUnbindFragment implements
    SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
  TextView emptyView;
  SwipeRefreshLayout refreshLayout;
  View loadingView;
  GridView gridView;

  /**
   * Null until setupGrid runs; onScroll checks it so scrolling before setup starts no request.
   */
  TagAdapter adapter;

  /**
   * True from a request's start until its handler's onFinish; it blocks overlapping page loads.
   */
  boolean loading = false;
  boolean endReached = false;
  /**
   * Number of the last page requested, zero before any. The handler treats 1 as a fresh load and
   * steps it back on failure.
   */
  int page = 0;

  String searchWord;

  void setupGrid() {
    refreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color1,
        R.color.swipe_refresh_layout_color2, R.color.swipe_refresh_layout_color3,
        R.color.swipe_refresh_layout_color4);
    refreshLayout.setOnRefreshListener(this);
    adapter = new TagAdapter(getActivity().getApplicationContext(),
        R.layout.tag_select_list_item, new ArrayList<ViewState>());
    gridView.setAdapter(adapter);
    gridView.setOnScrollListener(this);
    emptyView.setCompoundDrawables(null,
        BitmapUtil.getEmptyDrawable(getActivity().getApplicationContext()), null, null);
    loadNextPage();
  }

  void openSearch(int position) {
    // The position comes from the grid click, and the item's path is sent as the tag of the new
    // search screen.
    ViewState item = adapter.getItem(position);
    SearchActivity2_.intentFor(this).tag(item.getPath()).start();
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
      // Incremented before sending, so the first call asks for page 1; after two loads page is 2
      // and the request name is search_tag2.
      ++page;
      params.put("ts", page);
      params.put("type", "tag");
      params.put("word", searchWord);

      Context context = getActivity().getApplicationContext();
      ApiClient.request(context, "search", params, new TagSearchResponseHandler(this, context,
          "search_tag" + page));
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
  public void onScrollStateChanged(AbsListView view, int scrollState) {}

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Loads more once the visible window reaches the second-to-last item. With 20 items, first
    // visible 15 and 4 visible, 18 < 19, so a page loads; with first visible 14, 18 < 18 fails.
    if (adapter != null && !loading && !endReached
        && totalItemCount - 2 < firstVisibleItem + visibleItemCount) {
      loadNextPage();
    }
  }

}
