/*
 * Click handler that ignores the clicked view and asks the popup to open the camera.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	
  final PictureSelectPopup_ popup;

  CameraClickListener(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    popup.openCamera();
  }
}
