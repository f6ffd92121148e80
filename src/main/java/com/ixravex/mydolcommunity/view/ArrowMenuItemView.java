/*
 * Builds a menu row in code, with a title on the left and a fixed-size arrow image pinned to the
 * right edge. All constructors lead to setupViews, which creates both children once.
 * setDescription later adds a smaller text under the title and shortens the title to make room for
 * it. setTitle replaces the title text, while appendTitle adds styled text after what is already
 * there.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;

public class ArrowMenuItemView extends RelativeLayout {
    private Context context;

    private TextView titleView;
    private TextView descView;
    private ImageView arrowView;


    public ArrowMenuItemView(Context context) {
        this(context, null);
    }


    public ArrowMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ArrowMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setupViews();
    }


    private void setupViews() {
        LayoutParams arrowLp;
        LayoutParams titleLp;

        titleView = new TextView(context);
        arrowView = new ImageView(context);

        // Sizes are converted from dp when the row is built: 30dp for padding and the arrow's
        // right margin, 60dp for the row height and 25dp for the square arrow.
        int padding = DisplayUtil.dpToPx(getResources(), 30);
        int rowHeight = DisplayUtil.dpToPx(getResources(), 60);
        int iconSize = DisplayUtil.dpToPx(getResources(), 25);

        arrowLp = new LayoutParams(iconSize, iconSize);
        arrowLp.addRule(ALIGN_PARENT_RIGHT);
        arrowLp.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowLp.rightMargin = padding;
        arrowView.setLayoutParams(arrowLp);
        arrowView.setImageResource(R.drawable.arrow_right_gray);
        // The ids 1, 2 and 3 only need to differ among this layout's own children, because they
        // exist for the LEFT_OF and BELOW rules set here.
        arrowView.setId(2);
        addView(arrowView);

        // The title stretches to full width, but LEFT_OF the arrow ends it at the arrow's left
        // edge, so a long title stops before the icon.
        titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        titleLp.addRule(LEFT_OF, arrowView.getId());
        titleView.setLayoutParams(titleLp);
        titleView.setId(1);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(padding, 0, padding, 0);
        addView(titleView);
    }


    public void setDescription(String description) {
        int padding = DisplayUtil.dpToPx(getResources(), 15);
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.addRule(BELOW, titleView.getId());
        descriptionParams.addRule(LEFT_OF, arrowView.getId());
        descView = new TextView(context);
        descView.setLayoutParams(descriptionParams);
        descView.setId(3);
        descView.setText(description);
        descView.setTextColor(getResources().getColor(R.color.formed_time_text));
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descView.setPadding(padding, 0, padding, padding);
        addView(descView);
        // With a description, the title drops from 60dp to 50dp tall. requestLayout is needed
        // because changing the height field alone does not start a new layout pass.
        titleView.getLayoutParams().height = DisplayUtil.dpToPx(getResources(), 50);
        titleView.requestLayout();
    }


    public void appendTitle(SpannableStringBuilder text) {
        titleView.append(text);
    }


    public void setTitle(String text) {
        titleView.setText(text);
    }
}
