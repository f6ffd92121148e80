/*
 * Scales a dp value by the display density, so 4 dp at density 2.0 becomes 8 px.
 */
package com.e.a.a;

import android.content.Context;

/**
 * 寸法ユーティリティ
 *
 */
public final class DimensionUtils {
    public static float dpToPx(Context ctx, float dp) {
        return dp * ctx.getResources().getDisplayMetrics().density;
    }
}
