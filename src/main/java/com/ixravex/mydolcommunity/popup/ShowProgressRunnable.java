package com.ixravex.mydolcommunity.popup;

/**
 * Runs showProgress on the popup as a posted Runnable.
 */
class ShowProgressRunnable implements Runnable {
	
  final PictureSelectPopup_ popup;

  ShowProgressRunnable(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void run() {
    popup.superShowProgress();
  }
}
