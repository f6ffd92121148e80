package com.ixravex.mydolcommunity.adapter;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reflects one subscribe or unsubscribe request on its tag. onStart marks the tag busy, a success
 * with status 200 inverts its checked flag, and onFinish clears the busy flag. Each step calls
 * notifyDataSetChanged on the owning adapter so the row redraws.
 */
class TagSubscribeCallback extends JsonResponseHandler {
    final TagSubscribeClickListener listener;

    TagSubscribeCallback(TagSubscribeClickListener listener, Context context, String logTag) {
        super(context, logTag);
        this.listener = listener;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject responseBody) {
        if (200 == statusCode) {
            // Inverts the tag's current flag rather than writing back the value the listener
            // captured.
            listener.tag.setChecked(!listener.tag.isChecked());
            listener.owner.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        listener.tag.setDismissed(false);
        listener.owner.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        listener.tag.setDismissed(true);
        listener.owner.notifyDataSetChanged();
    }
}
