/*
 * Gives a view an oval outline spanning from the origin to the right and bottom values fixed at
 * construction, whatever the view's size. It is marked for Lollipop, where ViewOutlineProvider
 * first appears.
 */
package com.e.a.a;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 楕円形のビュー概要提供者
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
/* package */ class OvalOutlineProvider extends ViewOutlineProvider {
    private int bottom, right;

    OvalOutlineProvider(int right, int bottom) {
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, right, bottom);
    }
}
