/*
 * Finishes the splash after its content fade-in ends. It reaches the activity through the move-up
 * listener and that listener's runnable, stops and hides splashLayout, then clears the activity's
 * splashShowing flag. The start and repeat callbacks do nothing.
 */
package com.ixravex.mydolcommunity;

import android.view.View;
import android.view.animation.Animation;

class SplashContentFadeInListener implements Animation.AnimationListener {
    final SplashMoveUpListener moveUpListener;

    SplashContentFadeInListener(SplashMoveUpListener moveUpListener) {
        this.moveUpListener = moveUpListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The finished animation is cleared from the layout before it is set to GONE.
        moveUpListener.splashRunnable.activity.splashLayout.clearAnimation();
        moveUpListener.splashRunnable.activity.splashLayout.setVisibility(View.GONE);

        // Cleared only after the layout is hidden, so the flag stays true until the splash is off
        // screen.
        moveUpListener.splashRunnable.activity.splashShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
