package com.ixravex.mydolcommunity;

import android.view.View;
import android.view.animation.Animation;

class SplashFadeOutListener implements Animation.AnimationListener {
    final SplashFadeInListener fadeInListener;

    SplashFadeOutListener(SplashFadeInListener fadeInListener) {
        this.fadeInListener = fadeInListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fadeInListener.splashRunnable.activity.splashLayout.clearAnimation();
        fadeInListener.splashRunnable.activity.splashLayout.setVisibility(View.GONE);

        fadeInListener.splashRunnable.activity.splashShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
