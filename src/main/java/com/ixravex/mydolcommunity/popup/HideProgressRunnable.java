package com.ixravex.mydolcommunity.popup;

/**
 * Runs hideProgress on the popup as a posted Runnable.
 */
class HideProgressRunnable implements Runnable {
	
  final PictureSelectPopup_ popup;

  HideProgressRunnable(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void run() {
    // Holds the popup until run, so the call happens on the thread this runnable is posted to.
    popup.superHideProgress();
  }
}
