/*
 * A round button that works like the bell in TimelineAlarmView but in the opposite direction: it
 * slides up into view when the list scrolls forward and slides down out of view when it scrolls
 * back. It starts with shown false, so the first forward scroll runs show, and a backward scroll
 * before that does nothing. The constructor sets its image, background and padding, and hide and
 * show use the same 300 ms translate animations as the bell.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;

public class TimelineScrollToTopView extends ImageView {

    private ViewGroup parentGroup;

    private boolean shown = false;

    private int lastFirstVisibleItem = 0;

    public TimelineScrollToTopView(Context context) {
        this(context, null);
    }

    public TimelineScrollToTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineScrollToTopView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        int padding15 = DisplayUtil.dpToPx(getResources(), 15);

        setImageResource(R.drawable.scroll_to_top);
        setBackgroundResource(R.drawable.alarm_bell_bg);
        setPadding(padding15, padding15, padding15, padding15);
    }

    /**
     * Going from position 0 to 4 shows the button and going back to 1 hides it; equal positions
     * change nothing.
     */
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisibleItem < firstVisibleItem) {
            show();
        } else if (lastFirstVisibleItem > firstVisibleItem) {
            hide();
        }

        lastFirstVisibleItem = firstVisibleItem;
    }

    /**
     * Moves down by one own height and stays there; as in the bell's hide, the listener is handed
     * this view.
     */
    public void hide() {
        if (shown) {
            shown = false;

            TranslateAnimation hideAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1);
            hideAnim.setFillAfter(true);
            hideAnim.setDuration(300);
            hideAnim.setInterpolator(new AnticipateInterpolator(3));
            hideAnim.setAnimationListener(new TimelineScrollToTopHideListener(this));
            startAnimation(hideAnim);
        }
    }

    public void show() {
        if (!shown) {
            shown = true;

            // The parent is cached on the first show, so the view must be attached to a ViewGroup
            // by then.
            if (parentGroup == null) {
                parentGroup = (ViewGroup) getParent();
            }
            // re-add to bring this view to the front of its parent
            parentGroup.removeView(this);
            parentGroup.addView(this);

            setVisibility(View.VISIBLE);
            // Rises into place from one own height below, overshooting with tension 3.
            TranslateAnimation showAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            showAnim.setFillAfter(true);
            showAnim.setDuration(300);
            showAnim.setInterpolator(new OvershootInterpolator(3));
            startAnimation(showAnim);
        }
    }

}
