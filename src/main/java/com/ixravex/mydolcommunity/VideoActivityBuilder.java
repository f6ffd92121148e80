package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.ixravex.mydolcommunity.pojo.TimelineVideo;

/**
 * Launches the video screen; the video is passed as the "video" extra.
 */
public class VideoActivityBuilder extends c.a.a.a.a_2<VideoActivityBuilder> {

    /**
     * Never assigned here, so the framework fragment branch in a is not taken by this builder.
     */
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public VideoActivityBuilder(Context context) {
        super(context, VideoActivity2_.class);
    }

    /**
     * Uses the fragment's activity as context, so the fragment must be attached when the builder
     * is created.
     */
    public VideoActivityBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), VideoActivity2_.class);
        supportFragment = fragment;
    }

    public VideoActivityBuilder setVideo(TimelineVideo timelineVideo) {
        return super.a("video", timelineVideo);
    }

    /**
     * Launch order: support fragment, then framework fragment, then the context itself.
     */
    @Override
    public void a(int requestCode) {
        // c is the intent, a the launch options, b the context
        if (supportFragment != null) {
            // Launch options are dropped on this path.
            supportFragment.startActivityForResult(c, requestCode);
            return;
        }

        if (fragment != null) {
            // Launch options are only accepted from API 16 onward, so older releases start without
            // them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(c, requestCode, a);
            } else {
                fragment.startActivityForResult(c, requestCode);
            }
            return;
        }

        // Only an Activity context can receive a result; other contexts start the activity without
        // a request code.
        if (b instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) b, c, requestCode, a);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                b.startActivity(c, a);
            } else {
                b.startActivity(c);
            }
        }
    }
}
