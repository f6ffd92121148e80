/*
 * Handles the reply to the forgot request. On JSON success it shows a confirmation toast and
 * finishes the popup. On failure it keeps the base failure handling and hides the progress overlay
 * so the form can be used again.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ForgotPasswordResponseHandler extends JsonResponseHandler {
    final ForgotPasswordPopup owner;

    ForgotPasswordResponseHandler(ForgotPasswordPopup owner, Context context, String tag) {
        super(context, tag);
        this.owner = owner;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Toast.makeText(owner.getApplicationContext(), R.string.forgot_email_sended, Toast.LENGTH_SHORT).show();
        owner.finish();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // super runs first, so the base class's own failure handling still takes place.
        super.onFailure(statusCode, headers, responseBody, error);
        owner.progressLayout.setVisibility(View.GONE);
    }
}
