/*
 * Shows a settings row with a label on the left and a value on the right. bind reads an int index
 * from preferences under key, shows the matching entry of a string array, and registers
 * ValueUpdateReceiver for broadcasts whose action is that same key. This lets the value change
 * while the row is on screen. key and arrayResId are package-visible because the receiver reads
 * them.
 */
package com.ixravex.mydolcommunity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

public class DetailRowView extends RelativeLayout {
    private Context context;

    private TextView labelView;
    TextView valueView;

    String key;
    int arrayResId;

    private BroadcastReceiver receiver = new ValueUpdateReceiver(this);


    public DetailRowView(Context context) {
        this(context, null);
    }


    public DetailRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DetailRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        setupViews();
    }


    private void setupViews() {
        LayoutParams labelLp;
        LayoutParams valueLp;

        labelView = new TextView(context);
        valueView = new TextView(context);

        int padding = DisplayUtil.dpToPx(getResources(), 30);
        int rowHeight = DisplayUtil.dpToPx(getResources(), 60);

        // The value is only as wide as its text and sits at the right edge, while the label fills
        // the space to its left.
        valueLp = new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight);
        valueLp.addRule(ALIGN_PARENT_RIGHT);
        valueView.setLayoutParams(valueLp);
        valueView.setId(1);
        valueView.setTextColor(getResources().getColor(R.color.formed_time_text));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        valueView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        valueView.setPadding(0, 0, padding, 0);
        addView(valueView);

        labelLp = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
        labelLp.addRule(RelativeLayout.LEFT_OF, valueView.getId());
        labelView.setLayoutParams(labelLp);
        labelView.setId(2);
        labelView.setTextColor(Color.BLACK);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setPadding(padding, 0, 0, 0);
        addView(labelView);
    }


    /**
     * Sets both texts directly, with no preference lookup and no receiver.
     */
    public void setTexts(String labelString, String valueString) {
        labelView.setText(labelString);
        valueView.setText(valueString);
    }


    public void bind(String labelString, String key, int optionsResId) {
        this.key = key;
        this.arrayResId = optionsResId;

        labelView.setText(labelString);

        String[] options = context.getResources().getStringArray(optionsResId);
        // The stored index must lie within the array, because options[index] throws for any index
        // outside it.
        int index = PreferenceUtil.getInt(context, key);
        valueView.setText(options[index]);

        // The receiver is registered on the row's context, and only onDetachedFromWindow
        // unregisters it.
        context.registerReceiver(receiver, new IntentFilter(key));
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver that bind registered goes with the row; binding it again registers it again.
        if (key != null) {
            context.unregisterReceiver(receiver);
            // Clearing key turns it into the registration flag: a second detach skips
            // unregistering, and getKey returns null after a detach.
            key = null;
        }
    }


    public String getKey() {
        return key;
    }
}
