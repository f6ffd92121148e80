/*
 * Shows a settings row with a label on the left and a ToggleSwitchButton on the right, bound to a
 * boolean preference. key, on and listener are package-visible because the button reads and
 * changes them. setLabelAndKey loads the stored value, and setOnOffListener chooses who is told
 * about changes.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

public class ToggleSwitchView extends RelativeLayout {
    private Context context;

    private TextView label;
    private ToggleSwitchButton switchButton;

    String key;
    boolean on;
    OnOffListener listener = null;


    public ToggleSwitchView(Context context) {
        this(context, null);
    }


    public ToggleSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ToggleSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setupViews();
    }


    private void setupViews() {
        LayoutParams params;
        label = new TextView(context);
        switchButton = new ToggleSwitchButton(this, context);

        int margin = DisplayUtil.dpToPx(getResources(), 30);
        int rowHeight = DisplayUtil.dpToPx(getResources(), 60);

        // Division binds tighter than shift, so the button is four thirds of the row height wide
        // and half of it tall. For example, a 180 px row gives a 240 by 90 button.
        params = new LayoutParams(rowHeight / 3 << 2, rowHeight >> 1);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.rightMargin = margin;
        // margin >> 1 leaves half of the 30dp margin as the gap between the label and the switch.
        params.leftMargin = margin >> 1;
        params.addRule(CENTER_VERTICAL);
        switchButton.setLayoutParams(params);
        switchButton.setId(2);
        addView(switchButton);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        params.addRule(RelativeLayout.LEFT_OF, switchButton.getId());
        label.setLayoutParams(params);
        label.setId(1);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(margin, 0, 0, 0);
        addView(label);
    }


    public void setLabelAndKey(String labelString, String key) {
        label.setText(labelString);
        this.key = key;
        // This must run before the first tap, because the button saves its state under this key.
        on = PreferenceUtil.getBoolean(context, key);
        invalidate();
    }


    public void setOnOffListener(OnOffListener listener) {
        this.listener = listener;
    }
}
