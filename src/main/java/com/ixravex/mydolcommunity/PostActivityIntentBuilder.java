/*
 * Starts PostActivity2_ from the base builder's intent. startForResult delivers a result only when
 * the builder holds an Activity. Any other context gets a plain start, with options from Jelly
 * Bean up and without them before.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder that opens PostActivity2_ (one post with its replies).
 */
public class PostActivityIntentBuilder extends ActivityIntentBuilder<PostActivityIntentBuilder> {

    public PostActivityIntentBuilder(Context context) {
        super(context, PostActivity2_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The result reaches the Activity's onActivityResult under requestCode.
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            return;
        }
        // The options overload needs API 16; older platforms start without lastOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, lastOptions);
        } else {
            context.startActivity(intent);
        }
    }
}
