package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import c.a.a.a.a_2;

/**
 * Intent builder that opens SearchActivity2_ from a context or a support fragment.
 */
public class SearchActivityIntentBuilder extends a_2<SearchActivityIntentBuilder> {

    private android.support.v4.app.Fragment supportFragment;

    public SearchActivityIntentBuilder(Context context) {
        super(context, SearchActivity2_.class);
    }

    public SearchActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        // The fragment's host activity serves as the context, so the fragment must be attached
        // when this runs.
        super(fragment.getActivity(), SearchActivity2_.class);
        this.supportFragment = fragment;
    }

    // The word to search for, read by SearchActivity2_ from the "tag" extra.
    public SearchActivityIntentBuilder tag(String tag) {
        return extra("tag", tag);
    }

    public SearchActivityIntentBuilder a(String name, String value) {
        return extra(name, value);
    }

    @Override
    public void a(int requestCode) {
        if (supportFragment != null) {
            // Starting through the fragment sends the result to that fragment instead of its
            // activity.
            supportFragment.startActivityForResult(c, requestCode);
            return;
        }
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
