/*
 * A floating bell button with a count badge that slides down out of sight while a list scrolls
 * forward and slides back up when it scrolls back. initViews builds both children once from the
 * constructor. setCount and incrementCount drive the badge, and onListScroll picks hide or show
 * from the change in the first visible item. The shown flag, true at start, lets hide and show act
 * only on a real change of state, so repeated scroll callbacks do not restart the animations.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.StringUtil;

public class TimelineAlarmView extends RelativeLayout {

    private ImageView bellImage;
    private TextView countView;

    /**
     * Found on the first show call and reused afterwards; show re-adds this view to it.
     */
    private ViewGroup parentGroup;

    /**
     * Starts true, so the first forward scroll runs hide, and a backward scroll before any hide
     * does nothing.
     */
    private boolean shown = true;

    private int lastFirstVisibleItem = 0;

    public TimelineAlarmView(Context context) {
        this(context, null);
    }

    public TimelineAlarmView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public void initViews() {
        int padding10 = DisplayUtil.dpToPx(getResources(), 10);
        // The bell fills the whole layout; the badge added after it is drawn on top of it.
        LayoutParams bellParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bellImage = new ImageView(getContext());
        bellImage.setLayoutParams(bellParams);
        bellImage.setImageResource(R.drawable.bell);
        bellImage.setBackgroundResource(R.drawable.alarm_bell_bg);
        bellImage.setPadding(padding10, padding10, padding10, padding10);
        addView(bellImage);

        int padding4 = DisplayUtil.dpToPx(getResources(), 4);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countView = new TextView(getContext());
        countView.setLayoutParams(countParams);
        countView.setBackgroundResource(R.drawable.alarm_count_bg);
        countView.setPadding(padding4, padding4, padding4, padding4);
        countView.setTypeface(Typeface.DEFAULT_BOLD);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countView.setTextColor(Color.WHITE);
        countView.setVisibility(View.GONE);
        addView(countView);
    }

    /**
     * A count of zero or less is ignored. When the badge is hidden or empty, count becomes the new
     * value; when it shows a number, that number grows by one whatever count is passed, e.g. badge
     * "5" with count 3 gives 6.
     */
    public void incrementCount(int count) {
        if (count <= 0) {
            return;
        }

        String countText = countView.getText().toString();
        // A capped badge is left as it is, since "99+" cannot be parsed as a number.
        if ("99+".equals(countText)) {
            return;
        }

        if (countView.getVisibility() == View.GONE) {
            setCount(count);
        } else {
            if (StringUtil.isEmpty(countText)) {
                setCount(count);
            } else {
                try {
                    // A badge of "99" becomes 100 here, which setCount shows as "99+".
                    setCount(Integer.parseInt(countText) + 1);
                } catch (Exception e) {
                    // non-numeric badge text: leave the count as it is
                }
            }
        }
    }

    /**
     * Only the first visible position is used: rising from 3 to 5 hides, falling from 5 to 2
     * shows, and an unchanged value does nothing.
     */
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisibleItem < firstVisibleItem) {
            hide();
        } else if (lastFirstVisibleItem > firstVisibleItem) {
            show();
        }

        lastFirstVisibleItem = firstVisibleItem;
    }

    public void show() {
        if (!shown) {
            shown = true;

            // The view must already sit in a ViewGroup when it is first shown.
            if (parentGroup == null) {
                parentGroup = (ViewGroup) getParent();
            }
            // re-add to bring this view to the front of its parent
            parentGroup.removeView(this);
            parentGroup.addView(this);

            setVisibility(View.VISIBLE);
            // Slides up from one own height below its place over 300 ms, overshooting with tension
            // 3; fill-after keeps the end position.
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

    public void hide() {
        if (shown) {
            shown = false;

            // Slides down by its own height after an anticipating start; fill-after keeps it
            // there, and the listener is handed this view.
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

    /**
     * Values above 99 show "99+", e.g. 150. Zero or negative values still set the text but hide
     * the badge, so a later incrementCount starts from the count it is given.
     */
    public void setCount(int count) {
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

}
