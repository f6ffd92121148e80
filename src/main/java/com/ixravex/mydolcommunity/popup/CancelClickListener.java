/*
 * Click handler that ignores which view was clicked and calls the popup's cancel method.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
  final PictureSelectPopup_ popup;

  CancelClickListener(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    popup.cancel();
  }
}
