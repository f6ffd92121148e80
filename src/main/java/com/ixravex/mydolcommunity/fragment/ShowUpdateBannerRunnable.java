/*
 * Posted by TimelineFragment.setupViews to run one second later. When the stored update-needed
 * flag is set, it shows a notice banner on roughly one run in ten, and tapping the banner opens
 * the update intent.
 */
package com.ixravex.mydolcommunity.fragment;

import android.app.PendingIntent;
import android.content.Context;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.InquiryUtils;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

import java.util.Random;

class ShowUpdateBannerRunnable implements Runnable {

    final TimelineFragment fragment;

    final Context context;

    ShowUpdateBannerRunnable(TimelineFragment timelineFragment, Context context) {
        this.fragment = timelineFragment;
        this.context = context;
    }

    @Override
    public void run() {
        if (PreferenceUtil.getBoolean(this.context, "BooleanPreference_APP_UPDATE_NEEDED")) {
            Random random = new Random();
            // nextInt(10) returns 0 to 9, so the banner appears with a one-in-ten chance. A null
            // noticeView skips it entirely.
            if (random.nextInt(10) == 0 && this.fragment.noticeView != null) {
                this.fragment.noticeView.setTitle(this.fragment.getString(R.string.melvora_recent_version));
                this.fragment.noticeView.setPendingIntent(PendingIntent.getActivity(this.fragment.getActivity(), 1, InquiryUtils.createUpdateIntent(), 0));
                this.fragment.noticeView.show();
            }
        }
    }
}
