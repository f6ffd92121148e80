/*
 * Response handler for the error-log upload; a successful reply is ignored, while failures still
 * go through JsonResponseHandler's toasts and update-flag reset.
 */
package com.ixravex.mydolcommunity.network;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

class ErrorLogResponseHandler extends JsonResponseHandler {

    final CrashHandler crashHandler;

    ErrorLogResponseHandler(CrashHandler crashHandler, Context context, String logTag) {
        super(context, logTag);
        this.crashHandler = crashHandler;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {

    }
}
