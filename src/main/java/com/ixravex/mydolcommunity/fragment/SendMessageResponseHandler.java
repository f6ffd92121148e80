/*
 * Completes a send started by SendMessageFragment. On success it parses the returned message,
 * broadcasts it locally under the action the inbox listens for, closes the form with a back press
 * and shows a toast. On failure it defers to the base handler. Both paths hide the progress view.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONObject;

class SendMessageResponseHandler extends JsonResponseHandler {
    final SendMessageFragment fragment;
    /**
     * Holds the fourth constructor argument, used for the broadcast and toast; the second one goes
     * only to the superclass.
     */
    final Context context;

    SendMessageResponseHandler(SendMessageFragment fragment, Context context, String tag, Context appContext) {
        super(context, tag);

        this.fragment = fragment;
        this.context = appContext;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            JSONObject dataJson = response.getJSONObject("data");
            MyMessage message = JsonParser.parseMyMessage(dataJson);

            Intent intent = new Intent("MessageFragment_SUCCESS_SEND_MESSAGE");
            intent.putExtra("message", message);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // An exception from parsing, broadcasting or back navigation skips the steps after it,
            // but the progress view is still hidden below.
            fragment.getActivity().onBackPressed();

            Toast.makeText(context, R.string.send_message_complete, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }

        fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

        fragment.progressView.setVisibility(View.GONE);
    }

}
