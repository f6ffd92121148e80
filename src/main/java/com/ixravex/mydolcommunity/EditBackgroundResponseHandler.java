/*
 * Receives the reply to the "editbackground" request that MyPageActivity.uploadProfileBackground
 * sends. It keeps the activity for later use and hands failures to the JsonResponseHandler base
 * class. A successful reply changes nothing on screen here.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class EditBackgroundResponseHandler extends JsonResponseHandler {

    final MyPageActivity activity;

    EditBackgroundResponseHandler(MyPageActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
