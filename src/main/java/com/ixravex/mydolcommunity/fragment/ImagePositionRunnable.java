package com.ixravex.mydolcommunity.fragment;

class ImagePositionRunnable implements Runnable {
    ImagePositionRunnable(PostFragment f) {
        this.f = f;
    }

    final PostFragment f;

    @Override
    public void run() {
        int imgPos = f.getArguments().getInt("imagePosition");
        if (imgPos < 0) {
            f.listView.setSelectionFromTop(0, f.imageLayout.getTop() - f.imageLayout.getBottom());
        } else if (imgPos > 0) {
            f.listView.setSelectionFromTop(0, -f.imageLayout.getChildAt(imgPos).getTop());
        }
    }
}
