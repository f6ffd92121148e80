/*
 * Receives the reply to the "editnick" request that MyPageActivity.updateNickname sends, keeping
 * the activity for later use. Failures fall through to JsonResponseHandler's own handling.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class EditNicknameResponseHandler extends JsonResponseHandler {

    final MyPageActivity activity;

    EditNicknameResponseHandler(MyPageActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
    }
}
