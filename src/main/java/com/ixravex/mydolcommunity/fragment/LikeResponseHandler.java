package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.Reaction;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.DateUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class LikeResponseHandler extends JsonResponseHandler {
    LikeResponseHandler(PostFragment f, Context context, String path) {
        super(context, path);
        this.f = f;
    }

    final PostFragment f;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            boolean alike = !response.getJSONObject("data").getBoolean("alike");
            int count = response.getJSONObject("data").getInt("count");

            if (alike && !f.pendingLoad) {
                if (f.timeline.getReplyCount() == 0) {
                    f.reactionAdapter.clear();
                }

                Reaction reaction = new Reaction();
                reaction.setContent(String.format(f.getString(R.string.who_click_like), User.getDefault().getGender()));
                reaction.setCreated(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", 0));
                reaction.setTimestamp(System.currentTimeMillis());
                reaction.setUser(User.getDefault());

                f.reactionAdapter.append(reaction);
                f.reactionAdapter.notifyDataSetChanged();

                if (f.tabMode == 0) {
                    f.listView.setSelection(1);
                }
                f.pendingLoad = true;
            }

            f.timeline.setLiked(alike);
            f.timeline.setReplyCount(count);

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", f.timeline);
            f.getActivity().sendBroadcast(refreshIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);
    }
}
