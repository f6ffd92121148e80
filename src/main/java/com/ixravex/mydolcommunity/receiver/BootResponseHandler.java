/*
 * JSON response handler tied to a BootReceiver and an API name passed to its parent. Both the
 * success and failure callbacks are empty, so a response changes nothing.
 */
package com.ixravex.mydolcommunity.receiver;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class BootResponseHandler extends JsonResponseHandler {
    final BootReceiver bootReceiver;

    BootResponseHandler(BootReceiver receiver, Context context, String apiName) {
        super(context, apiName);
        this.bootReceiver = receiver;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
