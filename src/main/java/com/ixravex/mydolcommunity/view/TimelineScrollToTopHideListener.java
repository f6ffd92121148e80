/*
 * Animation callback for the scroll-to-top view. When its animation ends, it detaches the
 * animation and then sets the view to GONE, so the view takes no space and gets no touches. Any
 * View can be passed in, and the start and repeat callbacks do nothing.
 */
package com.ixravex.mydolcommunity.view;

import android.view.View;
import android.view.animation.Animation;

class TimelineScrollToTopHideListener implements Animation.AnimationListener {
    final View scrollToTopView;


    TimelineScrollToTopHideListener(View scrollToTopView) {
        this.scrollToTopView = scrollToTopView;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // 아무 작업 없음
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        scrollToTopView.clearAnimation();
        scrollToTopView.setVisibility(View.GONE);
    }


    @Override
    public void onAnimationRepeat(Animation animation) {
        // 아무 작업 없음
    }
}
