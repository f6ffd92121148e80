/*
 * Confirms a tag subscription with a short toast built from the tag_subscribe_complete format
 * string and the fragment's current keyword.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class TagSubscribeHandler extends JsonResponseHandler {
    TagSubscribeHandler(SearchFragment fragment, Context context, String apiName, Context appContext) {
        super(context, apiName);
        this.fragment = fragment;
        // The separate appContext, not the one passed to the superclass, is kept and used for the
        // toast.
        this.context = appContext;
    }

    final SearchFragment fragment;
    final Context context;

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        Toast.makeText(context, String.format(context.getString(R.string.tag_subscribe_complete), fragment.keyword), Toast.LENGTH_SHORT).show();
    }
}
