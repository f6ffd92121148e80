// Stand-in for the floating action button view: a solid circle with an optional centred image,
// and the word its layout gives (android:text) where that image is a missing picture.
package com.e.a.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ActionButton extends TextView {
    private static final float DEFAULT_SIZE_DP = 56f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int buttonColor = 0xffff5252;
    private int buttonColorPressed = 0xffd32f2f;
    private Drawable image;

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ActionButtonIds.ActionButton, defStyleAttr, 0);
            buttonColor = a.getColor(ActionButtonIds.ActionButton_button_color, buttonColor);
            buttonColorPressed = a.getColor(ActionButtonIds.ActionButton_button_colorPressed, buttonColorPressed);
            image = a.getDrawable(ActionButtonIds.ActionButton_image);
            a.recycle();
        }
        paint.setStyle(Paint.Style.FILL);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        invalidate();
    }

    public void setButtonColorPressed(int color) {
        buttonColorPressed = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DimensionUtils.dpToPx(getContext(), DEFAULT_SIZE_DP));
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        paint.setColor(isPressed() ? buttonColorPressed : buttonColor);
        canvas.drawCircle(cx, cy, Math.min(width, height) / 2f, paint);
        if (image != null) {
            int w = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : width / 2;
            int h = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : height / 2;
            int left = Math.round(cx - w / 2f);
            int top = Math.round(cy - h / 2f);
            image.setBounds(left, top, left + w, top + h);
            image.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
