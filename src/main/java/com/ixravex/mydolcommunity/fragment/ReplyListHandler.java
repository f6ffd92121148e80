package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class ReplyListHandler extends JsonResponseHandler {
    ReplyListHandler(PostFragment f, Context context, String path, long t, boolean o) {
        super(context, path);
        this.f = f;
        this.timestamp = t;
        this.loadOlder = o;
    }

    final PostFragment f;
    final long timestamp;
    final boolean loadOlder;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONArray array = response.getJSONObject("data").getJSONArray("data");
            int total = array.length();
            final int replyCnt = response.getJSONObject("data").getInt("count");

            f.timeline.setViewCount(replyCnt);
            f.setReplyCount(String.valueOf(replyCnt));

            if (timestamp == 0) {
                for (int i = 0; i < total; i++) {
                    f.replyAdapter.append(JsonParser.parseReply(array.getJSONObject(i)));
                }
                f.replyAdapter.notifyDataSetChanged();
            } else {
                if (loadOlder) {
                    for (int i = 0; i < total; i++) {
                        f.replyAdapter.append(JsonParser.parseReply(array.getJSONObject(i)));
                    }
                    f.replyAdapter.notifyDataSetChanged();
                    f.listView.setSelection(f.replyAdapter.getCount());
                } else {
                    for (int i = total - 1; i >= 0; i--) {
                        f.replyAdapter.prepend(JsonParser.parseReply(array.getJSONObject(i)));
                    }
                    f.replyAdapter.notifyDataSetChanged();
                    f.listView.setSelection(total);
                }
            }

            if (total != 0 && (replyCnt != f.replyAdapter.getCount())) {
                f.moreLayout.setVisibility(View.VISIBLE);
            } else {
                f.moreLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        if (timestamp == 0) {
            f.loadingProgress.setVisibility(View.GONE);
        } else {
            f.bottomProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);

        if (timestamp == 0) {
            f.loadingProgress.setVisibility(View.GONE);
        } else {
            f.bottomProgress.setVisibility(View.GONE);
        }
    }
}
