/*
 * Page indicator view that draws one dot per page in a row and listens to a ViewPager:
 * onPageSelected moves the highlight, and onPageScrolled fades the indicator out as the pager
 * moves from the second-last page onto the last. Only the RGB of the colour is used; alpha comes
 * from the scroll state.
 */
package com.ixravex.mydolcommunity.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerCounterIcon extends View implements ViewPager.OnPageChangeListener {

    private int color = 0;
    private int count = 1;
    private int position = 0;
    private boolean scrolling = false;
    private int alpha = 255;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPagerCounterIcon(Context context) {
        this(context, null);
    }

    public ViewPagerCounterIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerCounterIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setStyle(Paint.Style.FILL);
        color = Color.WHITE;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getMeasuredWidth();
        // Each dot gets a slot width/count wide; the radius is a quarter slot and centres sit
        // mid-slot at height dx, e.g. width 300 with 3 pages gives r 25 and centres at 50, 150 and
        // 250.
        float r = width / (count * 4);
        float dx = width / (count * 2);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        for (int i = 0; i < count; i++) {
            if (i == position) {
                paint.setARGB(alpha, red, green, blue);
            } else if (scrolling) {
                int dimAlpha = alpha - 128;
                if (dimAlpha < 0) dimAlpha = 0;
                paint.setARGB(dimAlpha, red, green, blue);
            } else {
                paint.setARGB(128, red, green, blue);
            }
            canvas.drawCircle((i * 2 + 1) * dx, dx, r, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // From the last or second-last page, dragging between those two sets alpha to 255 × (1 −
        // offset), e.g. offset 0.25 gives 191 with unselected dots at 63; resting on the last page
        // makes every dot invisible, and being on any earlier page restores full opacity.
        if (this.position == count - 1) {
            scrolling = true;
            if (position == count - 1) {
                alpha = 0;
            } else if (position == count - 2) {
                alpha = (int) (255 * (1 - positionOffset));
            }
        } else if (this.position == count - 2) {
            scrolling = true;
            if (position == count - 2) {
                alpha = (int) (255 * (1 - positionOffset));
            }
        } else {
            scrolling = false;
            alpha = 255;
        }

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        setPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * @param color RGB
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }
}
