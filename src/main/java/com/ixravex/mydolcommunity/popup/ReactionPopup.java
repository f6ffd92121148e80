/*
 * Shows the reactions on one timeline post in a list. The first page loads on open, and tapping a
 * header row asks for older entries using the first listed item's timestamp as the cursor.
 * Responses go to ReactionLoadCallback, and the public adapter and title methods let outside code
 * change the list. On destroy, the popup broadcasts the timeline so other screens can refresh it.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.ReactionAdapter;
import com.ixravex.mydolcommunity.pojo.Reaction;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.BitmapUtil;

import java.util.ArrayList;

public class ReactionPopup extends PopupActivity implements View.OnClickListener {

    private TextView titleView;
    ListView listView;
    TextView emptyView;
    ProgressBar loadingProgress;
    ProgressBar moreProgress;
    View headerView;

    ReactionAdapter adapter;
    Timeline timeline;

    public void initViews() {
        timeline = getIntent().getExtras().getParcelable("data");
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.listview);
        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setCompoundDrawables(null, BitmapUtil.getEmptyDrawable(getApplicationContext()), null, null);

        // The header is added before setAdapter; on older Android versions addHeaderView fails
        // once an adapter is set.
        headerView = getLayoutInflater().inflate(R.layout.list_more_headerview, null);
        ((TextView) headerView.findViewById(R.id.more)).setText(R.string.reaction_popup_more);
        moreProgress = (ProgressBar) headerView.findViewById(R.id.pbar);
        headerView.setOnClickListener(this);
        listView.addHeaderView(headerView);

        adapter = new ReactionAdapter(getApplicationContext(), R.layout.reaction_list_item, new ArrayList<Reaction>());
        listView.setAdapter(adapter);

        updateTitle();
        // The first load is a refresh with ts 0, so the loading spinner rather than the header
        // spinner is shown.
        loadReactions(true, 0);
    }

    public void addReaction(Reaction reaction) {
        adapter.append(reaction);
    }

    public void loadReactions(boolean isRefresh, long ts) {
        if (isRefresh) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            moreProgress.setVisibility(View.VISIBLE);
        }

        RequestParams params = new RequestParams();
        params.put("pid", timeline.getId());
        params.put("ts", ts);
        params.put("is_refresh", isRefresh ? 1 : 0);

        // ts and isRefresh are handed to the callback so it can tell a first load from a paging
        // load.
        ApiClient.request(getApplicationContext(), "action", params, new ReactionLoadCallback(this, getApplicationContext(), "action", ts, isRefresh));
    }

    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    public void removeReaction(Reaction reaction) {
        adapter.remove(reaction);
    }

    public void updateTitle() {
        // Fills the string resource with the post's reaction count, e.g. a count of 3 formats into
        // the reaction_number text.
        titleView.setText(String.format(getString(R.string.reaction_number), timeline.getReactionCount()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerView:
                // Ignores taps while either spinner is visible, so the same page is not requested
                // twice before the earlier request is handled.
                if (loadingProgress.getVisibility() == View.VISIBLE || moreProgress.getVisibility() == View.VISIBLE) {
                    break;
                }

                // With no items there is no timestamp to page from, so nothing is requested;
                // otherwise item 0's timestamp is sent as the cursor.
                if (adapter.getCount() > 0) {
                    loadReactions(false, adapter.getItem(0).getTimestamp());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reaction_popup);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if the activity is destroyed before initViews ran.
        if (adapter != null) {
            adapter.onComplete();
        }

        // The timeline extra is sent even when nothing changed; any receiver of this action gets
        // the object as it stands when the popup closes.
        Intent intent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
        intent.putExtra("timeline", timeline);
        sendBroadcast(intent);
    }
}
