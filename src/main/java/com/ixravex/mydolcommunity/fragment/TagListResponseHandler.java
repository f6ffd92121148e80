package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.view.View;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.util.JsonParser;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class TagListResponseHandler
        extends JsonResponseHandler {

    final TagSelectFragment fragment;

    TagListResponseHandler(TagSelectFragment tagSelectFragment, Context context, String str) {
        super(context, str);
        this.fragment = tagSelectFragment;
    }

    @Override
    public void onJsonSuccess(int i, Header[] headerArr, JSONObject jSONObject) {
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("data");
            int length = jSONArray.length();
            for (int i2 = 0; i2 < length; i2++) {
                this.fragment.adapter.add(JsonParser.parseFileItem(jSONArray.getJSONObject(i2)));
            }
            this.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            onFailure(i, headerArr, null, e);
        }
    }

    @Override
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable throwable) {
        super.onFailure(i, headerArr, bArr, throwable);
        this.fragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.fragment.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        this.fragment.emptyView.setVisibility(View.GONE);
        this.fragment.progressView.setVisibility(View.VISIBLE);
    }
}
