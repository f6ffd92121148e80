/*
 * A floating button that rises from below while the list scrolls down and drops out of sight while
 * it scrolls up. onScroll compares the first visible item with the one from the previous event.
 * The shown flag keeps repeated calls in one direction from restarting the slide.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

public class TimelineScrollToTopView2 extends com.e.a.a.ActionButton {

    private ViewGroup parentGroup;
    /**
     * Starts false, so the button stays out of view until the list first moves down.
     */
    private boolean shown = false;
    private int lastScrollPosition = 0;

    public TimelineScrollToTopView2(Context context) {
        this(context, null);
    }

    public TimelineScrollToTopView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineScrollToTopView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Shows the button while scrolling down the list and hides it while scrolling up.
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, moving from item 3 to 6 shows the button, 6 to 2 hides it, and an unchanged
        // position does nothing.
        if (lastScrollPosition < firstVisibleItem) {
            show();
        } else if (lastScrollPosition > firstVisibleItem) {
            hide();
        }
        lastScrollPosition = firstVisibleItem;
    }

    @Override
    public void show() {
        if (!shown) {
            shown = true;
            // Re-adding the button as the parent's last child draws it above its siblings; the
            // parent is cached at the first show.
            if (parentGroup == null) parentGroup = (ViewGroup) getParent();
            parentGroup.removeView(this);
            parentGroup.addView(this);
            setVisibility(View.VISIBLE);
            // Y starts one button height below its place and overshoots on its way to zero.
            TranslateAnimation showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            showAnimation.setFillAfter(true);
            showAnimation.setDuration(300);
            showAnimation.setInterpolator(new OvershootInterpolator(3f));
            startAnimation(showAnimation);
        }
    }

    @Override
    public void hide() {
        if (shown) {
            shown = false;
            // Slides down by its own height and, with fill-after, stays below its place until
            // shown again.
            TranslateAnimation hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f
            );
            hideAnimation.setFillAfter(true);
            hideAnimation.setDuration(300);
            hideAnimation.setAnimationListener(new TimelineScrollToTopHideListener(this));
            startAnimation(hideAnimation);
        }
    }

}
