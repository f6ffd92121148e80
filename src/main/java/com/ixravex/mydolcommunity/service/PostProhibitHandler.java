/*
 * Handles the reply to a post-prohibit request: a successful JSON reply shows a short toast on the
 * service's application context, and a failure is left to JsonResponseHandler.
 */
package com.ixravex.mydolcommunity.service;

import android.content.Context;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class PostProhibitHandler extends JsonResponseHandler {

    final TimelineService service;

    PostProhibitHandler(TimelineService service, Context context, String logTag) {
        super(context, logTag);
        this.service = service;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Toast.makeText(service.getApplicationContext(), R.string.post_prohibit_complete, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overrides only to call super, so a failure shows no toast of its own.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
    }
}
