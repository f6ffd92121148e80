/*
 * Custom view that draws a radio-button circle: a filled disc in the bar colour with a 1 px
 * outline, plus a smaller centre dot in the popup bar colour while checked. setCheck stores the
 * state and redraws; isChecked reads it.
 */
package com.ixravex.mydolcommunity.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixravex.mydolcommunity.R;

public class RadioIcon extends View {

    private boolean checked = false;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadioIcon(Context context) {
        this(context, null);
    }

    public RadioIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int viewWidth = measuredWidth - paddingLeft - paddingRight;
        int viewHeight = measuredHeight - paddingTop - paddingBottom;

        // The outer radius is half the smaller padded dimension less 2 px, so the stroke stays
        // inside the content; e.g. content 40 by 30 gives 15 - 2 = 13, and a checked dot of 30 >>
        // 2 = 7.
        int r;
        if (viewWidth > viewHeight) {
            r = viewHeight >> 1;
        } else {
            r = viewWidth >> 1;
        }

        r -= 2;

        // The shared paint's colour and style are set again before each circle because the outline
        // pass leaves it in STROKE mode.
        paint.setColor(getResources().getColor(R.color.bar_color));
        paint.setStyle(Paint.Style.FILL);
        // Circles are centred on the whole measured view, not on the padded area, so uneven
        // padding moves the circle off the content centre.
        canvas.drawCircle(measuredWidth >> 1, measuredHeight >> 1, r, paint);

        paint.setColor(getResources().getColor(R.color.formed_time_text));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawCircle(measuredWidth >> 1, measuredHeight >> 1, r, paint);

        if (checked) {
            int rInner;
            if (viewWidth > viewHeight) {
                rInner = viewHeight >> 2;
            } else {
                rInner = viewWidth >> 2;
            }

            paint.setColor(getResources().getColor(R.color.popup_bar_color));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(measuredWidth >> 1, measuredHeight >> 1, rInner, paint);
        }
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

}
