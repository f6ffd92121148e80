/*
 * Draws and drives the pill of a ToggleSwitchView: two equal halves labeled on and off, an
 * outline, and a filled half that shows the state. It keeps no state of its own and reads and
 * writes the owner's on, key and listener fields. Each release toggles or sets the state, redraws,
 * stores the state in preferences under the owner's key and notifies the owner's listener.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

public class ToggleSwitchButton extends LinearLayout {
    private Context context;

    final ToggleSwitchView owner;

    private TextView onLabel;
    private TextView offLabel;

    private float downX = 0;

    private Paint paint;

    private RectF rect;


    public ToggleSwitchButton(ToggleSwitchView owner, Context context) {
        this(owner, context, null);
    }


    public ToggleSwitchButton(ToggleSwitchView owner, Context context, AttributeSet attrs) {
        super(context, attrs);

        this.owner = owner;
        this.context = context;
        setupViews();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }


    public void setupViews() {
        LayoutParams labelParams;
        // A width of 0 with weight 1 gives each label exactly half the width, with on on the left
        // and off on the right.
        labelParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        onLabel = new TextView(context);
        onLabel.setLayoutParams(labelParams);
        onLabel.setText(R.string.button_on);
        onLabel.setTextColor(getResources().getColor(R.color.main_color));
        onLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        onLabel.setGravity(Gravity.CENTER);
        addView(onLabel);

        labelParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        offLabel = new TextView(context);
        offLabel.setLayoutParams(labelParams);
        offLabel.setText(R.string.button_off);
        offLabel.setTextColor(getResources().getColor(R.color.formed_time_text));
        offLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        offLabel.setGravity(Gravity.CENTER);
        addView(offLabel);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children draw first, so the fill below covers the label on its half and only the
        // label for the current state stays visible.
        super.dispatchDraw(canvas);

        float cornerRadius = DisplayUtil.dpToPxFloat(getResources(), 3);

        if (owner.on) {
            paint.setColor(getResources().getColor(R.color.main_color));
        } else {
            paint.setColor(getResources().getColor(R.color.formed_time_text));
        }

        paint.setStyle(Paint.Style.STROKE);
        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        paint.setStyle(Paint.Style.FILL);

        if (owner.on) {
            // On fills the right half, hiding the off label, and off fills the left half, hiding
            // the on label. getMeasuredWidth() >> 1 is half the width; for example, 240 px gives
            // 120.
            rect.set(getMeasuredWidth() >> 1, 0, getMeasuredWidth(), getMeasuredHeight());

        } else {
            rect.set(0, 0, getMeasuredWidth() >> 1, getMeasuredHeight());
        }

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                break;

            case MotionEvent.ACTION_UP:
                performClick();

                // Less than 10 px of travel counts as a tap and flips the state, while a longer
                // move sets the state by its direction. For example, down at 40 and up at 45 flips
                // it, and down at 40 and up at 120 turns it on.
                if (Math.abs(x - downX) < 10) {
                    owner.on = !owner.on;

                } else {
                    if (x > downX) {
                        owner.on = true;

                    } else {
                        owner.on = false;
                    }
                }

                invalidate();

                // The write and the listener call happen on every release, even when a swipe
                // leaves the state unchanged. The key comes from the owner's setLabelAndKey.
                PreferenceUtil.putBoolean(context, owner.key, owner.on);

                if (owner.listener != null) {
                    owner.listener.onChanged(owner.on);
                }
                break;
        }

        // Returning true for every event, including ACTION_DOWN, is what makes this view receive
        // the matching ACTION_UP.
        return true;
    }


    @Override
    public boolean performClick() {
        // super.performClick runs any click listener and the accessibility click event, and the
        // result returned here is always true.
        super.performClick();
        return true;
    }
}
