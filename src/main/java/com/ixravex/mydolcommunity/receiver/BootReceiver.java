package com.ixravex.mydolcommunity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.Md5Util;

/**
 * After the phone starts, asks for the home timeline's first page as the app's own start does;
 * BootResponseHandler's base refills the user from the answer and restarts push when it is on.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RequestParams requestParams = new RequestParams();
        // mkey is the MD5 of a fixed prefix plus this same timestamp, so skey and mkey must come
        // from one value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        requestParams.put("skey", timestamp);
        requestParams.put("mkey", Md5Util.md5("YOUR_API_SALT" + timestamp));
        // ts 0 with is_refresh 1 asks for the newest page, and an empty hashtag applies no filter.
        requestParams.put("ts", 0L);
        requestParams.put("is_refresh", 1);
        requestParams.put("hashtag", "");
        ApiClient.request(context, "list", requestParams, new BootResponseHandler(this, context, "list"));
    }
}
