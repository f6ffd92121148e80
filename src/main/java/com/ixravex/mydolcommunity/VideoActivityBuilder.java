/*
 * Builds and starts an intent for VideoActivity2_, with the clip to play passed as the "video"
 * extra. It can be created from a Context or from a support fragment; in the second case
 * startForResult tries that fragment first, so the result is delivered to it.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.ixravex.mydolcommunity.pojo.TimelineVideo;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class VideoActivityBuilder extends ActivityIntentBuilder<VideoActivityBuilder> {

    /**
     * Never assigned here, so the framework fragment branch in startForResult is not taken by this builder.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public VideoActivityBuilder(Context context) {
        super(context, VideoActivity2_.class);
    }

    /**
     * The fragment must be attached, since its activity becomes the builder's context.
     */
    public VideoActivityBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), VideoActivity2_.class);
        supportFragment = fragment;
    }

    /**
     * Returns this builder with the extra set, so calls can be chained before start.
     */
    public VideoActivityBuilder setVideo(TimelineVideo timelineVideo) {
        return super.extra("video", timelineVideo);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
            return;
        }

        if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
            return;
        }

        // When only a Context is held, an Activity gets a result-returning launch through
        // ActivityCompat; any other context starts the intent with no result.
        if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
