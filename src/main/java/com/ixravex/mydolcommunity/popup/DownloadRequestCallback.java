package com.ixravex.mydolcommunity.popup;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reply to the "download" report of one image; nothing is done with it.
 */
class DownloadRequestCallback extends JsonResponseHandler {
    DownloadRequestCallback(DownloadPopup popup) {
        // "download" is the tag given to the base handler.
        super(popup.getApplicationContext(), "download");
    }

    /**
     * The reply is ignored, so the report's outcome never affects saving.
     */
    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {

    }

    /**
     * Does not call super, so the base class's failure handling never runs for this report.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
