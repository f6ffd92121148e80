/*
 * Receives the removetag response: success is ignored, and failure is passed to
 * JsonResponseHandler's own handling.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class TagRemoveResponseHandler extends JsonResponseHandler {

    final TagRemoveClickListener clickListener;

    TagRemoveResponseHandler(TagRemoveClickListener clickListener, Context context, String key) {
        super(context, key);
        this.clickListener = clickListener;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject result) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                             Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
