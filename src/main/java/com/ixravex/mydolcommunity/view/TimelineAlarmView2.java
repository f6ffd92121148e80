/*
 * A floating action button for a list that slides out to the right while the list scrolls down and
 * slides back in with an overshoot while it scrolls up. onScroll turns scroll events into show and
 * hide calls. The shown flag makes repeated calls in the same direction no-ops, so each slide runs
 * once per change of direction. setCount only recolours the button.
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

import com.ixravex.mydolcommunity.R;

public class TimelineAlarmView2 extends com.e.a.a.ActionButton {

    private ViewGroup parentGroup;
    /**
     * Starts true: the button is taken to be on screen until the first downward scroll hides it.
     */
    private boolean shown = true;
    /**
     * First visible item seen at the previous scroll event; an unchanged position leaves the
     * button as it is. For example, 5 then 7 hides it and 7 then 4 shows it.
     */
    private int lastScrollPosition = 0;

    public TimelineAlarmView2(Context context) {
        this(context, null);
    }

    public TimelineAlarmView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineAlarmView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Hides the button while scrolling down the list and shows it again while scrolling up.
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastScrollPosition < firstVisibleItem) {
            hide();
        } else if (lastScrollPosition > firstVisibleItem) {
            show();
        }
        lastScrollPosition = firstVisibleItem;
    }

    @Override
    public void show() {
        if (!shown) {
            shown = true;
            // Removing and re-adding makes the button the parent's last child, so it is drawn
            // above its siblings; the parent is kept from the first show and reused afterwards.
            if (parentGroup == null) parentGroup = (ViewGroup) getParent();
            parentGroup.removeView(this);
            parentGroup.addView(this);
            setVisibility(View.VISIBLE);
            // X moves from one full button width to the right back to zero, and fill-after keeps
            // it at rest in place.
            TranslateAnimation showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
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
            // Slides right by its own width; fill-after leaves it off to the side when the 300 ms
            // animation ends.
            TranslateAnimation hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f
            );
            hideAnimation.setFillAfter(true);
            hideAnimation.setDuration(300);
            hideAnimation.setAnimationListener(new TimelineScrollToTopHideListener(this));
            startAnimation(hideAnimation);
        }
    }

    public void setCount(int count) {
        // Any count above zero picks the point colours, and zero or less picks the main_color2
        // pair; invalidate redraws with them.
        setButtonColor(getResources().getColor(count > 0 ? R.color.point_color : R.color.main_color2));
        setButtonColorPressed(getResources().getColor(count > 0 ? R.color.point_color_dark : R.color.main_color2_dark));
        invalidate();
    }

}
