package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import c.a.a.a.a_2;

/**
 * Intent builder that opens MessageActivity2_; a "user" extra opens a message to that user.
 */
public class MessageActivity2IntentBuilder extends a_2<MessageActivity2IntentBuilder> {

    public MessageActivity2IntentBuilder(Context context) {
        super(context, MessageActivity2_.class);
    }

    @Override
    public void a(int requestCode) {
        // A non-Activity context cannot receive a result, so the request code is lost on the final
        // path.
        if (b instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) b, c, requestCode, a);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            b.startActivity(c, a);
        } else {
            b.startActivity(c);
        }
    }
}
