/*
 * Lists the reactions on one timeline post. initList needs the views, inflater and timeline to be
 * set already; it adds a tappable "more" header, attaches an empty adapter, shows the count and
 * starts a refresh load. loadReactions sends an "action" request through ApiClient and hands the
 * reply to ReactionListLoadHandler. When destroyed, the popup broadcasts its timeline object.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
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

/**
 * 좋아요 출력 팝업
 */
public class ReactionListPopup extends PopupActivity{
    /**
     * These fields are assigned by a subclass, as ReactionPopup_ does, before initList runs.
     */
    TextView countView;
    ProgressBar headerProgressBar;
    TextView emptyView;
    ListView listView;
    ProgressBar progressBar;
    Timeline timeline;
    LayoutInflater inflater;
    ReactionAdapter adapter;
    View headerView;

    void initList() {
        Drawable loadingDrawable = BitmapUtil.loadDrawable(getApplicationContext());
        emptyView.setCompoundDrawables(null, loadingDrawable, null, null);

        headerView = inflater.inflate(R.layout.list_more_headerview, null);
        TextView moreText = (TextView) headerView.findViewById(R.id.more);
        moreText.setText(R.string.reaction_popup_more);
        headerProgressBar = (ProgressBar) headerView.findViewById(R.id.pbar);
        headerView.setOnClickListener(new ReactionMoreClickListener(this));
        // Added before setAdapter; on platforms before KitKat a header cannot be added once the
        // adapter is set.
        listView.addHeaderView(headerView);

        adapter = new ReactionAdapter(getApplicationContext(), R.layout.reaction_list_item, new ArrayList<Reaction>());
        listView.setAdapter(adapter);

        updateCount();
        loadReactions(true, 0);
    }

    public void loadReactions(final boolean isRefresh, final long timestamp) {
        // A refresh shows the main progress bar and an older-page load shows the header's bar.
        // ReactionMoreClickListener checks both bars before starting another load.
        if (isRefresh) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            headerProgressBar.setVisibility(View.VISIBLE);
        }

        RequestParams params = new RequestParams();
        params.put("pid", timeline.getId());
        params.put("ts", timestamp);
        // Sent as 1 or 0; the handler is given the same timestamp and flag.
        params.put("is_refresh", isRefresh ? 1 : 0);
        ApiClient.request(getApplicationContext(), "action", params, new ReactionListLoadHandler(this, getApplicationContext(), "action", timestamp, isRefresh));
    }

    public void updateCount() {
        // The count shown comes from the timeline's reaction count.
        countView.setText(String.format(getString(R.string.reaction_number), timeline.getReactionCount()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sent after super.onDestroy, carrying this popup's timeline under "timeline".
        Intent intent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
        intent.putExtra("timeline", timeline);
        sendBroadcast(intent);
    }
}
