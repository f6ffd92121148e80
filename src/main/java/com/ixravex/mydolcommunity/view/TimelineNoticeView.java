/*
 * A dark notice bar that drops in from above its own position and shows a title beside a close
 * button. show and hide move between the hidden and shown states and start a 300 ms slide each.
 * onScroll hides the bar once the list has moved far enough downward after it appeared. Tapping
 * the title fires the stored PendingIntent and then hides; tapping the close button only hides.
 * setPendingIntent and setTitle fill the bar before it is shown.
 */
package com.ixravex.mydolcommunity.view;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;

public class TimelineNoticeView extends RelativeLayout implements View.OnClickListener{

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;

    private TextView titleView;
    private ImageView closeButton;

    private Context context;

    private PendingIntent pendingIntent;

    /**
     * Begins at -1, which is neither state: hide does nothing until show has run once, while show
     * accepts it.
     */
    private int shownState = -1;
    /**
     * Stays -1 until the first scroll event after showing; each show resets it, so a later show
     * measures from where the list is then.
     */
    private int anchorPosition = -1;

    public TimelineNoticeView(Context context) {
        this(context, null);
    }

    public TimelineNoticeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        setupViews();
    }

    public void setupViews() {
        // Sizes are converted from dp, so the close button is a 40 dp square with 10 dp of padding
        // around its icon.
        int padding = DisplayUtil.dpToPx(getResources(), 10);
        int closeButtonWidth = DisplayUtil.dpToPx(getResources(), 40);

        RelativeLayout.LayoutParams closeButtonLayoutParams = new LayoutParams(
                closeButtonWidth, closeButtonWidth
        );
        closeButtonLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        closeButton = new ImageView(context);
        closeButton.setLayoutParams(closeButtonLayoutParams);
        closeButton.setImageResource(R.drawable.ic_action_cancel);
        closeButton.setPadding(padding, padding, padding, padding);
        // Ids 1 and 2 serve twice: the title is placed LEFT_OF id 1, and onClick tells the two
        // children apart by them.
        closeButton.setId(1);
        closeButton.setOnClickListener(this);
        addView(closeButton);
        // A word over the placeholder picture; it takes no taps.
        addView(DisplayUtil.iconLabel(context, R.string.icon_close), new LayoutParams(closeButtonLayoutParams));

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        titleLayoutParams.addRule(LEFT_OF, 1);
        titleView = new TextView(context);
        titleView.setLayoutParams(titleLayoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(padding, padding, 0, padding);
        // The minimum height matches the close button, so the bar is never shorter than it, even
        // with a single short line of title.
        titleView.setMinHeight(closeButtonWidth);
        titleView.setId(2);
        titleView.setOnClickListener(this);
        addView(titleView);

        setBackgroundColor(Color.parseColor("#cc111111"));
    }

    // Hides the notice once the list has scrolled more than three items past where it was first seen
    // since it was shown.
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (shownState == STATE_SHOWN) {
            if (anchorPosition < 0) {
                // Example: the first event after showing arrives at item 10, so the anchor is 10
                // and the bar hides once the first visible item reaches 14. Scrolling back up
                // never hides it.
                anchorPosition = firstVisibleItem;
            } else if (anchorPosition + 3 < firstVisibleItem) {
                hide();
            }
        }
    }

    public void show() {
        if (shownState != STATE_SHOWN) {
            shownState = STATE_SHOWN;
            // Clearing the anchor lets the next scroll event pick a new starting point.
            anchorPosition = -1;

            // Y runs from one bar height above to zero, so the bar slides down into place.
            TranslateAnimation showAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0
            );
            showAnimation.setDuration(300);
            showAnimation.setFillAfter(true);
            showAnimation.setAnimationListener(new TimelineNoticeClearListener(this));
            // Made visible before the animation starts so the slide itself can be seen.
            setVisibility(View.VISIBLE);
            startAnimation(showAnimation);
        }
    }

    public void hide() {
        if (shownState == STATE_SHOWN) {
            shownState = STATE_HIDDEN;

            // Slides up by its own height; fill-after keeps it there once the animation ends, and
            // the end of the slide is passed to the hide listener.
            TranslateAnimation hideAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1
            );
            hideAnimation.setDuration(300);
            hideAnimation.setFillAfter(true);
            hideAnimation.setAnimationListener(new TimelineNoticeHideListener(this));
            startAnimation(hideAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 1:
                hide();
                break;
            case 2:
                // A cancelled intent is only printed; the bar still hides after it.
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
                hide();
                break;
        }
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
