/*
 * Starts MessageActivity2_ from the base builder's intent. startForResult returns a result only to
 * an Activity context. Any other context gets a plain start, and the request code is ignored
 * there. Options are passed on API 16 and later, and dropped before that.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder that opens MessageActivity2_; a "user" extra opens a message to that user.
 */
public class MessageActivity2IntentBuilder extends ActivityIntentBuilder<MessageActivity2IntentBuilder> {

    public MessageActivity2IntentBuilder(Context context) {
        super(context, MessageActivity2_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // Only an Activity can be handed back a result, so this is the one path where requestCode
        // matters.
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            return;
        }
        // The options overload of startActivity exists from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }
}
