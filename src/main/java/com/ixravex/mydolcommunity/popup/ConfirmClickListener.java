/*
 * Click handler that ignores the view and has the popup confirm its current selection.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
  final PictureSelectPopup_ popup;

  ConfirmClickListener(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View view) {
    popup.confirmSelection();
  }
}
