/*
 * Holds one image with its popup so that a later run, on whichever thread executes it, passes that
 * image to superAddImage.
 */
package com.ixravex.mydolcommunity.popup;

import com.ixravex.mydolcommunity.pojo.TimelineImage;

class AddImageRunnable implements Runnable {
	
  final PictureSelectPopup_ popup;
  final TimelineImage image;

  AddImageRunnable(PictureSelectPopup_ popup, TimelineImage image) {
    this.popup = popup;
    this.image = image;
  }

  @Override
  public void run() {
    popup.superAddImage(image);
  }
}
