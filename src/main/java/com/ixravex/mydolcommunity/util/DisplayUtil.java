/*
 * Screen and density helpers for views. Screen size is read from the window manager once per
 * process into static fields, then reordered so width is the shorter side and height the longer.
 * dp values become pixels through the resources' display metrics, and the status bar height comes
 * from the platform "status_bar_height" dimension.
 */
package com.ixravex.mydolcommunity.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class DisplayUtil {

    /**
     * 0 means not yet measured. Both getters fill width and height together, so the first call to
     * either one caches both.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0f;

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            WindowManager window = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics display = new DisplayMetrics();
            window.getDefaultDisplay().getMetrics(display);
            screenWidth = display.widthPixels;
            screenHeight = display.heightPixels;
        }

        // The swap runs on every call, so a size first read in landscape, such as 1920 by 1080,
        // comes back as width 1080 and height 1920.
        swapScreenSize();
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            WindowManager window = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics display = new DisplayMetrics();
            window.getDefaultDisplay().getMetrics(display);
            screenWidth = display.widthPixels;
            screenHeight = display.heightPixels;
        }

        swapScreenSize();
        return screenHeight;
    }

    // Keeps the width as the shorter side regardless of orientation
    private static void swapScreenSize() {
        if (screenWidth > screenHeight) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
    }

    /** The word over a button whose picture is a plain placeholder; a TextView that takes no taps. */
    public static TextView iconLabel(Context context, int word) {
        TextView label = new TextView(context, null, 0, R.style.IconLabel);
        label.setText(word);
        return label;
    }

    public static int dpToPx(Resources resources, int dp) {
        // The cast truncates: 3 dp at density 1.5 is 4.5 and returns 4, while dpToPxFloat returns
        // 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the result then
        // stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static float dpToPxFloat(Resources resources, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
