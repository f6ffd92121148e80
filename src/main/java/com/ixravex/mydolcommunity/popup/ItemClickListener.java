package com.ixravex.mydolcommunity.popup;

import android.view.View;
import android.widget.AdapterView;

import com.ixravex.mydolcommunity.R;

/**
 * Passes the adapter position to toggleImage; the padding cells of the first row are no pictures
 * and take no taps.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	
  final PictureSelectPopup_ popup;

  ItemClickListener(PictureSelectPopup_ popup) {
    this.popup = popup;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position >= popup.getResources().getInteger(R.integer.picture_select_grid_col_num)) {
      popup.toggleImage(position);
    }
  }
}
