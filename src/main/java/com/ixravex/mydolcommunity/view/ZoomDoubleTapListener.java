package com.ixravex.mydolcommunity.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Reports a double tap to ZoomImageView's gesture detector; the view then toggles the zoom.
 */
class ZoomDoubleTapListener implements GestureDetector.OnDoubleTapListener {
    final ZoomImageView view;

    ZoomDoubleTapListener(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returning false leaves confirmed single taps to other handlers; this listener takes only
        // the double tap.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
