package com.ixravex.mydolcommunity.popup;

/**
 * Runs the gallery load on the popup as a deferred Runnable.
 */
class LoadGalleryRunnable implements Runnable {
	
  final PictureSelectPopup_ popup;

  LoadGalleryRunnable(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void run() {
    popup.superHideProgress();
  }
}
