package com.ixravex.mydolcommunity.popup;

/**
 * Defers the grid setup call on the popup as a Runnable.
 */
class InitGridRunnable implements Runnable {
	
  final PictureSelectPopup_ popup;

  InitGridRunnable(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void run() {
    popup.superShowProgress();
  }
}
