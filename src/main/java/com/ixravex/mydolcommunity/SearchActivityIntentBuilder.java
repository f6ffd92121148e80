/*
 * Starts SearchActivity2_, and tag() stores the search word as the "tag" extra. startForResult
 * checks three cases in order: a support fragment, then an Activity context, then any other
 * context. A fragment launch sends the result to that fragment's onActivityResult. An Activity
 * launch sends it to the Activity. Any other context only starts the screen and drops the request
 * code.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;

/**
 * Intent builder that opens SearchActivity2_ from a context or a support fragment.
 */
public class SearchActivityIntentBuilder extends ActivityIntentBuilder<SearchActivityIntentBuilder> {

    /**
     * Set only by the fragment constructor; it stays null when the builder was made from a
     * Context.
     */
    private android.support.v4.app.Fragment supportFragment;

    public SearchActivityIntentBuilder(Context context) {
        super(context, SearchActivity2_.class);
    }

    public SearchActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        // The fragment must be attached here, because its getActivity() becomes the context of the
        // intent.
        super(fragment.getActivity(), SearchActivity2_.class);
        this.supportFragment = fragment;
    }

    // The word to search for, read by SearchActivity2_ from the "tag" extra.
    public SearchActivityIntentBuilder tag(String tag) {
        return extra("tag", tag);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            // This path hands no options to the launch, unlike the Activity path below.
            supportFragment.startActivityForResult(intent, requestCode);
            return;
        }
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
