/*
 * Animation callback for a TimelineNoticeView that acts only when the animation ends, by detaching
 * the animation from the notice. The start and repeat callbacks do nothing, and the notice's
 * visibility is left as it is.
 */
package com.ixravex.mydolcommunity.view;

import android.view.animation.Animation;

class TimelineNoticeClearListener implements Animation.AnimationListener {
    final TimelineNoticeView notice;


    TimelineNoticeClearListener(TimelineNoticeView notice) {
        this.notice = notice;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // 아무 작업 없음
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        notice.clearAnimation();
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
        // 아무 작업 없음
    }
}
