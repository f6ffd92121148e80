/*
 * fitSystemWindows captures the window insets, switches drawing on and asks for a redraw. draw
 * then paints four bands over the children inside the inset edges, and setInsetForegroundColor
 * picks their colour. Nothing is painted until insets have arrived and a non-transparent colour
 * has been set.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout drawn behind the system bars: the areas covered by the window insets get a coloured
 * scrim. It lays out like a RelativeLayout, since DrawerView places its children with relative
 * rules.
 */
public class ScrimInsetsFrameLayout extends RelativeLayout {

    /**
     * A copy of the last insets given to fitSystemWindows. It stays null until then, and draw
     * treats null as nothing to paint.
     */
    private Rect insets;
    private Paint scrimPaint = new Paint();

    public ScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Transparent acts as the "off" value. draw skips the scrim while the paint has this
        // colour, so the bands appear only after setInsetForegroundColor.
        scrimPaint.setColor(Color.TRANSPARENT);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Copied so that later changes to the caller's Rect cannot move the bands.
        this.insets = new Rect(insets);
        // A ViewGroup with no background may skip draw. Clearing the flag makes draw run so the
        // bands can be painted.
        setWillNotDraw(false);
        invalidate();
        // Returning true marks the insets as consumed here.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first, so the bands cover them.
        super.draw(canvas);
        if (insets == null || scrimPaint.getColor() == Color.TRANSPARENT) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // The top and bottom bands span the full width. The side bands fill only the height
        // between them, so no corner is painted twice. For example, with width 1080, height 1920,
        // top 75 and bottom 0, the top band covers y 0 to 75 and the side bands run from y 75 to
        // 1920.
        canvas.drawRect(0, 0, width, insets.top, scrimPaint);
        canvas.drawRect(0, height - insets.bottom, width, height, scrimPaint);
        canvas.drawRect(0, insets.top, insets.left, height - insets.bottom, scrimPaint);
        canvas.drawRect(width - insets.right, insets.top, width, height - insets.bottom, scrimPaint);
    }

    /**
     * Passing Color.TRANSPARENT turns the scrim off again.
     */
    public void setInsetForegroundColor(int color) {
        scrimPaint.setColor(color);
        invalidate();
    }
}
