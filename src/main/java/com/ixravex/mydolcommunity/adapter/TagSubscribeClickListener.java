package com.ixravex.mydolcommunity.adapter;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.pojo.ViewState;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;

/**
 * Sends a subscription change for one tag when the row's subscribe view is clicked. The path is
 * "removetag" if the tag was subscribed at bind time and "addtag" otherwise. The same path string
 * also serves as the callback's log tag.
 */
class TagSubscribeClickListener implements View.OnClickListener {
    final boolean subscribed;
    final ViewState tag;
    final TagAdapter owner;

    TagSubscribeClickListener(TagAdapter owner, ViewState tag, boolean subscribed) {
        this.owner = owner;
        this.tag = tag;
        this.subscribed = subscribed;
    }

    @Override
    public void onClick(View v) {
        final RequestParams params = new RequestParams();
        // skey is the current time in milliseconds as text, and mkey is the MD5 of a fixed prefix
        // joined to that same timestamp, so both values change with every request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String mkey = "melvora|#" + timestamp;
        params.put("skey", timestamp);
        params.put("mkey", Md5Util.md5(mkey));
        params.put("tag", tag.getName());
        final String path = subscribed ? "removetag" : "addtag";
        ApiClient.request(owner.context, path, params, new TagSubscribeCallback(this, owner.context, path));
    }
}
