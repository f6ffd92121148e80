/*
 * Second stage of the splash: when the slide ends it makes the content scroll visible and fades it
 * in from transparent to opaque over 1000 ms, passing completion to SplashContentFadeInListener.
 * Start and repeat events are ignored.
 */
package com.ixravex.mydolcommunity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class SplashMoveUpListener implements Animation.AnimationListener {
    final SplashAnimationRunnable splashRunnable;

    SplashMoveUpListener(SplashAnimationRunnable splashRunnable) {
        this.splashRunnable = splashRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation contentAlphaUp =
                new AlphaAnimation(0, 1);
        contentAlphaUp.setDuration(1000);
        contentAlphaUp.setAnimationListener(new SplashContentFadeInListener(this));

        // Visibility is set before the fade starts so the view is drawn while it animates.
        splashRunnable.activity.contentScroll.setVisibility(View.VISIBLE);
        splashRunnable.activity.contentScroll.startAnimation(contentAlphaUp);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
