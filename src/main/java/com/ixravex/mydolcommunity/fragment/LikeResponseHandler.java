/*
 * Applies the server's answer to a like toggle to a PostFragment. It updates the timeline's liked
 * flag and reaction count and adds at most one local "liked" reaction row. It then broadcasts the
 * changed timeline under the action that PostFragment2's receiver listens for.
 */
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
    LikeResponseHandler(PostFragment fragment, Context context, String path) {
        super(context, path);
        this.fragment = fragment;
    }

    final PostFragment fragment;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // The flag is the inverse of the "alike" field, so alike false gives liked true.
            boolean liked = !response.getJSONObject("data").getBoolean("alike");
            int count = response.getJSONObject("data").getInt("count");

            // likeReactionAdded keeps repeated likes from adding a second row while this fragment
            // instance lives.
            if (liked && !fragment.likeReactionAdded) {
                // When the timeline counts no reactions, the adapter's current contents are
                // cleared before the new row goes in.
                if (fragment.timeline.getReactionCount() == 0) {
                    fragment.reactionAdapter.clear();
                }

                Reaction reaction = new Reaction();
                reaction.setContent(String.format(fragment.getString(R.string.who_click_like), User.getDefault().getNickname()));
                // The created text and the timestamp come from the device clock, not from the
                // response.
                reaction.setCreated(DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", 0));
                reaction.setTimestamp(System.currentTimeMillis());
                reaction.setUser(User.getDefault());

                fragment.reactionAdapter.append(reaction);
                fragment.reactionAdapter.notifyDataSetChanged();

                if (fragment.tabMode == PostFragment.MODE_REACTION) {
                    fragment.listView.setSelection(1);
                }
                fragment.likeReactionAdded = true;
            }

            // Liked state and count are written on every response, including an unlike, even when
            // no row was added above.
            fragment.timeline.setLiked(liked);
            fragment.timeline.setReactionCount(count);

            Intent refreshIntent = new Intent("PostFragment_TIMELINE_DATA_CHANGED");
            refreshIntent.putExtra("timeline", fragment.timeline);
            // The broadcast carries the whole timeline object, so receivers can replace their
            // copy.
            fragment.getActivity().sendBroadcast(refreshIntent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable e) {
        super.onFailure(statusCode, headers, responseString, e);
    }
}
