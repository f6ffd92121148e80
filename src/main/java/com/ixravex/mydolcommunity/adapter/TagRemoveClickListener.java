/*
 * On a tag icon tap, shows a toast and stops if the list holds a single tag. Otherwise it sends a
 * removetag request carrying the tag, a time key and an MD5 signature built from that key.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.IconItem;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;

class TagRemoveClickListener implements View.OnClickListener {

    final TagListAdapter adapter;
    final IconItem item;


    TagRemoveClickListener(TagListAdapter adapter, IconItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // This check keeps at least one tag: with two tags the request goes out, with one the
        // toast appears instead.
        if (adapter.getCount() == 1) {
            Toast.makeText(adapter.getContext(), R.string.tag_selected_at_least, Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            // skey and mkey come from one timestamp read, so the hash always matches the skey sent
            // with it.
            String timestamp = String.valueOf(System.currentTimeMillis());
            params.put("skey", timestamp);
            params.put("mkey", Md5Util.md5("YOUR_SIGNING_SALT" + timestamp));
            params.put("tag", item.getTag());

            JsonResponseHandler handler = new TagRemoveResponseHandler(this, adapter.getContext(), "removetag");
            final String path = "removetag";

            ApiClient.request(adapter.getContext(), path, params, handler);
        }
    }
}
