/*
 * Any change that affects fit (text, view size, line limit, single-line mode, typeface or
 * requested size) reruns adjustTextSize. That method binary-searches whole pixel sizes between 6sp
 * and the requested size and applies the largest size that the checker, built with this view,
 * accepts for the space inside the compound paddings.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text size until the text fits the view. The size set with
 * setTextSize is the largest size used.
 */
public class AutoResizeTextView extends TextView {

    TextPaint paint;
    /**
     * -1 means no line limit; setSingleLine sets this to 1 or back to -1.
     */
    int maxLines = -1;
    RectF textRect = new RectF();
    int widthLimit;
    float spacingMult = 1.0f;
    float spacingAdd = 0.0f;

    private RectF availableSpace = new RectF();
    private TextSizeChecker sizeChecker;
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint(getPaint());
        maxTextSize = getTextSize();
        // This is the smallest size tried: 6sp converted to pixels for this display.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6,
                getResources().getDisplayMetrics());
        sizeChecker = new AutoResizeTextViewChecker(this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels whatever unit was passed, so the upper limit is kept in
        // pixels.
        maxTextSize = getTextSize();
        adjustTextSize();
    }

    @Override
    public void setTypeface(android.graphics.Typeface tf, int style) {
        super.setTypeface(tf, style);
        // paint is still null when TextView's constructor sets the typeface.
        if (paint != null) {
            paint.set(getPaint());
            adjustTextSize();
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        adjustTextSize();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        maxLines = singleLine ? 1 : -1;
        adjustTextSize();
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        spacingAdd = add;
        spacingMult = mult;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        adjustTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            adjustTextSize();
        }
    }

    private void adjustTextSize() {
        // Also reached from TextView's constructor, before this view's own fields are set.
        if (sizeChecker == null) {
            return;
        }
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first measure both sizes are 0, so the current size stays until onSizeChanged
        // runs.
        if (width <= 0 || height <= 0) {
            return;
        }
        widthLimit = width;
        availableSpace.right = width;
        availableSpace.bottom = height;

        // Binary search for the largest size whose text still fits.
        int low = (int) minTextSize;
        int high = (int) maxTextSize;
        int best = low;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if the int addition overflows.
            int middle = (low + high) >>> 1;
            // A negative result means the text fits. With limits of 12 to 40 px, 26 is tried
            // first; if it fits, the search moves on to 27..40. If no size fits, best stays at the
            // minimum.
            if (sizeChecker.checkSize(middle, availableSpace) < 0) {
                best = middle;
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        // Calling super skips this class's override, which would reset maxTextSize to the shrunk
        // size and stop later text from growing back.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, best);
    }
}
