package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import c.a.a.a.a_2;

/**
 * Intent builder that opens LoginActivity_, for a result when started from an activity.
 */
public class LoginActivityIntentBuilder extends a_2<LoginActivityIntentBuilder> {

    public LoginActivityIntentBuilder(Context context) {
        super(context, LoginActivity_.class);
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
