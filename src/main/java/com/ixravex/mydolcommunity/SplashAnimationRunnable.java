/*
 * Plays the first stage of the splash. It slides the splash layout by the vertical gap between the
 * content scroll's top and its own top over 1000 ms, and fades the logo out over 900 ms. When the
 * slide ends, it hands off to SplashMoveUpListener.
 */
package com.ixravex.mydolcommunity;

import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

class SplashAnimationRunnable implements Runnable {
    final LoginActivity activity;

    SplashAnimationRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // For example, a content top of 100 and a splash top of 500 give -400, which moves the
        // splash 400 px up.
        TranslateAnimation splashTranslateUp =
                new TranslateAnimation(0, 0, 0,
                        activity.contentScroll.getTop() - activity.splashLayout.getTop());

        splashTranslateUp.setDuration(1000);
        // With fillAfter, each view stays at its end position or transparency after its animation
        // finishes.
        splashTranslateUp.setFillAfter(true);
        splashTranslateUp.setAnimationListener(new SplashMoveUpListener(this));

        AlphaAnimation logoAlphaDown = new AlphaAnimation(1, 0);
        logoAlphaDown.setDuration(900);
        logoAlphaDown.setFillAfter(true);

        activity.splashLayout.startAnimation(splashTranslateUp);
        activity.logoImage.startAnimation(logoAlphaDown);
    }
}
