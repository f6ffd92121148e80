/*
 * Handles the reply to a like request for a TimelineItemView. It copies the new liked flag and
 * reaction count into the owner's timeline object and into its displayed views.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LikeStatusHandler extends JsonResponseHandler {
    final TimelineItemView owner;


    LikeStatusHandler(TimelineItemView owner, Context context, String tag) {
        super(context, tag);
        this.owner = owner;
    }


    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // The liked state that is stored is the inverse of data.alike. Both values are read
            // before anything is set, so a reply missing either key changes nothing.
            boolean isLike = !response.getJSONObject("data").getBoolean("alike");
            int reactionNum = response.getJSONObject("data").getInt("count");

            owner.timeline.setLiked(isLike);
            owner.timeline.setReactionCount(reactionNum);

            owner.setIsLike(isLike);
            owner.setReactionNum(String.valueOf(reactionNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only the parent's failure handling runs, and the owner's like state is left as it was.
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
