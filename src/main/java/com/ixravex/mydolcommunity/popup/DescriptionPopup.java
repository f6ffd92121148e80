/*
 * Shows a series of swipeable description pages whose background blends from one preset color to
 * the next as the user swipes. setupPager must run after pager and counter are assigned. It builds
 * one color animator per pair of neighbouring colors, and onPageScrolled seeks that animator by
 * the swipe offset instead of playing it. The back key steps back one page before it closes the
 * popup.
 */
package com.ixravex.mydolcommunity.popup;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.icon.ViewPagerCounterIcon;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

public class DescriptionPopup extends PopupActivity implements ViewPager.OnPageChangeListener {

    ScreenPagerView pager;
    ViewPagerCounterIcon counter;

    private static final int[] descriptionBgColors = {
            R.color.description_bg_color1,
            R.color.description_bg_color2,
            R.color.description_bg_color3,
            R.color.description_bg_color4,
            R.color.description_bg_color5
    };

    static final int[] descriptionImages = {
            R.drawable.dc1,
            R.drawable.dc2,
            R.drawable.dc3,
            R.drawable.dc4,
            R.drawable.dc5
    };

    /**
     * Four animators for five colors: animator i blends color i into color i+1.
     */
    private ValueAnimator[] colorAnimators = new ValueAnimator[descriptionBgColors.length - 1];

    void setupPager() {
        // One page more than there are images: six pages for five images.
        counter.setCount(descriptionImages.length + 1);
        counter.setPosition(0);
        pager.setAdapter(new DescriptionPagerAdapter(this));
        pager.setOnPageChangeListener(this);
        // A limit of five on each side keeps all six pages alive.
        pager.setOffscreenPageLimit(descriptionBgColors.length);
        for (int i = 0; i < descriptionBgColors.length - 1; i++) {
            colorAnimators[i] = ObjectAnimator.ofInt(this, "backgroundColor", getResources().getColor(descriptionBgColors[i]), getResources().getColor(descriptionBgColors[i + 1]));
            colorAnimators[i].setDuration(100);
            colorAnimators[i].setEvaluator(new ArgbEvaluator());
        }
    }

    @Override
    public void onBackPressed() {
        int current = counter.getPosition();
        // On the first page, back closes the popup.
        if (current > 0) {
            pager.setCurrentItem(current - 1, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        counter.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (position < descriptionBgColors.length - 1) {
            // Maps the 0..1 swipe offset onto the 100 ms duration: position 2 at offset 0.5 seeks
            // to 50 ms, halfway between colors 3 and 4. From page index 4 on there is no next
            // color, so the last color set stays.
            colorAnimators[position].setCurrentPlayTime((long) (positionOffset * 100));
            pager.setBackgroundColor((Integer) colorAnimators[position].getAnimatedValue());
        }
    }

    @Override
    public void onPageSelected(int position) {
        counter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        counter.onPageScrollStateChanged(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent from Lollipop up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
