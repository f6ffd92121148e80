/*
 * Image view that handles its own presses: a touch down shrinks it to 70 %, dragging outside the
 * bounds restores it and cancels the click, and lifting inside swaps to the other of two drawables
 * with an overshooting grow-back before firing the click listener. Images are loaded through the
 * shared ImageLoader with the application's default display options, and imageIds with isOn track
 * which drawable is showing.
 */
package com.ixravex.mydolcommunity.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;

/**
 * A clickable icon that toggles between two images with a scale animation on click.
 */
public class TimelineClickableIcon extends ImageView {

    /**
     * Index 0 holds the off image and index 1 the on image; toggleImage and setIsOn read both, so
     * the array needs at least two entries.
     */
    private int[] imageIds = new int[2];
    private boolean isOn = true;
    private DisplayImageOptions displayOptions = MelvoRaApplication.createDefaultDisplayOptions().build();
    /**
     * True when no press is active; set again on release, cancel or a move out of bounds.
     */
    private boolean released = true;

    public TimelineClickableIcon(Context context) {
        this(context, null);
    }

    public TimelineClickableIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineClickableIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void animatePress() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        // fillAfter keeps the view at 70 % once the 150 ms shrink ends, until a release or toggle
        // animation replaces it.
        scaleAnimation.setFillAfter(true);
        startAnimation(scaleAnimation);
    }

    public void showImage(int resId) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, this, displayOptions);
    }

    /**
     * isOn names the image shown before the call, so an on view switches to imageIds[0] and
     * becomes off, and the reverse.
     */
    public void toggleImage() {
        if (isOn) {
            showImage(imageIds[0]);
        } else {
            showImage(imageIds[1]);
        }
        isOn = !isOn;

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new OvershootInterpolator(5));
        startAnimation(scaleAnimation);
    }

    public void animateRelease() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setFillAfter(true);
        startAnimation(scaleAnimation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // released false means a press is in progress and a release inside the view will
                // count as a click.
                released = false;
                animatePress();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!released) {
                    // Coordinates are relative to the view, so anything below zero or past the
                    // measured size is outside it.
                    if (x < 0 || y < 0 || x > getMeasuredWidth() || y > getMeasuredHeight()) {
                        animateRelease();
                        released = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!released) {
                    toggleImage();
                    performClick();
                }
                released = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                animateRelease();
                released = true;
                break;
        }
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public void setImageResource(int resId) {
        // Both entries get the same id, so toggling keeps showing the one image.
        imageIds = new int[]{resId, resId};
        showImage(resId);
    }

    public void setImageResource(int[] resIds) {
        imageIds = resIds;
        // imageIds[0] is the off image, as in setIsOn.
        isOn = false;
        showImage(resIds[0]);
    }

    public void setIsOn(boolean on) {
        isOn = on;
        showImage(isOn ? imageIds[1] : imageIds[0]);
    }

}
