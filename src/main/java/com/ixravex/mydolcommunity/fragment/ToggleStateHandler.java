/*
 * Tracks one server toggle for a tag item. onStart sets the item's dismissed flag, an HTTP 200
 * response flips its checked state, and onFinish clears the flag; each step redraws
 * TagSelectFragment's adapter.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.ViewState;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

class ToggleStateHandler
        extends JsonResponseHandler {

    final TagSelectFragment fragment;
    final ViewState item;

    ToggleStateHandler(TagSelectFragment tagSelectFragment, Context context, String action, ViewState viewState) {
        super(context, action);
        this.fragment = tagSelectFragment;
        this.item = viewState;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Checked changes only on HTTP 200, so any other success status leaves the item as it was.
        if (statusCode == HttpStatus.SC_OK) {
            this.item.setChecked(!this.item.isChecked());
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFinish() {
        this.item.setDismissed(false);
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        this.item.setDismissed(true);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
