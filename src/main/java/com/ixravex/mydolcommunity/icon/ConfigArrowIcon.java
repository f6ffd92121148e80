/*
 * Custom view that draws two 2 dp rounded bars in the bar colour, one along the top and one down
 * the right of the padded square, forming an L whose corner is turned by the angle. At the default
 * 45 degrees the corner points right. setAngle stores a new angle and redraws.
 */
package com.ixravex.mydolcommunity.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.util.DisplayUtil;

public class ConfigArrowIcon extends View {

    private float angle = 45;
    private RectF bounds = new RectF();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConfigArrowIcon(Context context) {
        this(context, null);
    }

    public ConfigArrowIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigArrowIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(getResources()
                .getColor(R.color.bar_color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The left padding is used as the padding on every side, so size is the square's side;
        // e.g. width 50 with padding 5 gives 40, and the top bar runs from 13 to 37 px with corner
        // radius 4.
        int size = getMeasuredWidth() - getPaddingLeft() * 2;
        // Rotates about the centre of the padded area, where the strokes below are drawn.
        canvas.rotate(angle, getPaddingLeft() + (size >> 1), getPaddingTop() + (size >> 1));
        int widthPx = DisplayUtil.dpToPx(getResources(), 2);
        bounds.set(getPaddingLeft() + size / 5, getPaddingTop() + size / 5, getPaddingLeft() + (size << 2) / 5, getPaddingTop() + size / 5 + widthPx);
        canvas.drawRoundRect(bounds, size / 10, size / 10, paint);

        bounds.set(getPaddingLeft() + (size << 2) / 5 - widthPx, getPaddingTop() + size / 5, getPaddingLeft() + (size << 2) / 5, getPaddingTop() + (size << 2) / 5);
        canvas.drawRoundRect(bounds, size / 10, size / 10, paint);
    }

    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }
}
