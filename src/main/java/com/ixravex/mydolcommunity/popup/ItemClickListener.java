package com.ixravex.mydolcommunity.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the adapter position to toggleImage, so the padding cells at the start can be toggled as
 * well.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	
  final PictureSelectPopup_ popup;

  ItemClickListener(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    popup.toggleImage(position);
  }
}
