/*
 * Lets the user pick tags from a grid. Each tap sends addtag or removetag for that tag, depending
 * on its checked state, and the reply goes to ToggleStateHandler. setupList must run once gridView
 * and emptyView are bound; it creates the adapter and calls loadTags, whose TagListResponseHandler
 * fills the grid. finishIfNoneSelected closes the activity with RESULT_OK only when at least one
 * tag is checked, and otherwise shows a toast.
 */
package com.ixravex.mydolcommunity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.TagAdapter;
import com.ixravex.mydolcommunity.pojo.ViewState;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;
import com.ixravex.mydolcommunity.util.Md5Util;

import java.util.ArrayList;

public class TagSelectFragment extends ViewUnbindFragment {

  GridView gridView;
  TextView emptyView;
  View progressView;

  /**
   * Null until setupList runs; finishIfNoneSelected does nothing before then.
   */
  TagAdapter adapter;

  void setupList() {
    emptyView.setCompoundDrawables(null,
        BitmapUtil.getEmptyDrawable(getActivity().getApplicationContext()), null, null);
    adapter =
        new TagAdapter(getActivity().getApplicationContext(), R.layout.tag_select_list_item,
            new ArrayList<ViewState>());
    gridView.setAdapter(adapter);
    loadTags();
  }

  void toggleTag(int position) {
    // The tapped item goes to ToggleStateHandler together with the action name chosen below.
    ViewState item = adapter.getItem(position);
    RequestParams params = new RequestParams();

    // Same skey and mkey pair as the other requests: the current milliseconds, and the md5 of a
    // fixed prefix joined with them.
    String skey = String.valueOf(System.currentTimeMillis());
    params.put("skey", skey);
    params.put("mkey", Md5Util.md5("MKEY_SALT_PLACEHOLDER" + skey));
    params.put("tag", item.getPath());

    // Toggle: selected tags are removed, others are added
    String action;
    if (item.isChecked()) {
      action = "removetag";
    } else {
      action = "addtag";
    }
    Context context = getActivity().getApplicationContext();
    ApiClient.request(context, action, params, new ToggleStateHandler(this, context, action, item));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  /**
   * Scans for any checked item and stops at the first one; an adapter with 0 items counts as none
   * selected.
   */
  void finishIfNoneSelected() {
    if (adapter != null) {
      int count = adapter.getCount();
      boolean noneSelected = true;
      for (int i = 0; i < count; ++i) {
        ViewState state = adapter.getItem(i);
        if (state.isChecked()) {
          noneSelected = false;
          break;
        }
      }
      if (noneSelected) {
        Toast.makeText(getActivity(), R.string.tag_selected_is_null, Toast.LENGTH_SHORT).show();
        // When no tags are shown at all, the tag list is requested again.
        if (adapter.getCount() == 0) {
          loadTags();
        }
      } else {
        // At least one tag is checked, so the caller gets RESULT_OK and the activity closes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
      }
    }
  }

  /**
   * There is no paging or loading flag here, so each call sends a new request named tag.
   */
  public void loadTags() {
    RequestParams params = new RequestParams();

    String skey = String.valueOf(System.currentTimeMillis());
    params.put("skey", skey);
    params.put("mkey", Md5Util.md5("MKEY_SALT_PLACEHOLDER" + skey));

    Context context = getActivity().getApplicationContext();
    ApiClient.request(context, "tag", params, new TagListResponseHandler(this, context,
        "tag"));
  }

}
