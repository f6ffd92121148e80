/*
 * Scrolls the post list according to the "imagePosition" argument, which reads as 0 when absent,
 * and 0 leaves the list where it is.
 */
package com.ixravex.mydolcommunity.fragment;

class ImagePositionRunnable implements Runnable {
    ImagePositionRunnable(PostFragment fragment) {
        this.fragment = fragment;
    }

    final PostFragment fragment;

    @Override
    public void run() {
        int imgPos = fragment.getArguments().getInt("imagePosition");
        if (imgPos < 0) {
            // The offset is minus the image layout's height: top 100 and bottom 900 give -800,
            // which scrolls just past the images.
            fragment.listView.setSelectionFromTop(0, fragment.imageLayout.getTop() - fragment.imageLayout.getBottom());
        } else if (imgPos > 0) {
            // Scrolls so the chosen child image sits at the top of the list.
            fragment.listView.setSelectionFromTop(0, -fragment.imageLayout.getChildAt(imgPos).getTop());
        }
    }
}
