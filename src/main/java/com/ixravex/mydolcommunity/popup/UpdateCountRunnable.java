/*
 * Carries a count fixed at creation so a later run passes that same value to superUpdateCount.
 */
package com.ixravex.mydolcommunity.popup;

class UpdateCountRunnable implements Runnable {
	
  final PictureSelectPopup_ popup;
  final int count;

  UpdateCountRunnable(PictureSelectPopup_ popup, int count) {
    this.popup = popup;
    this.count = count;
  }

  @Override
  public void run() {
    popup.superUpdateCount(count);
  }
}
