package com.ixravex.mydolcommunity.popup;

import android.view.View;

/**
 * Loads older reactions when the header is tapped, using the first item's timestamp as the cursor.
 */
class ReactionMoreClickListener implements View.OnClickListener {
  final ReactionListPopup popup;

  ReactionMoreClickListener(ReactionListPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onClick(View v) {
    // Ignores taps while either load is running, so requests are not duplicated.
    if (popup.progressBar.getVisibility() == View.VISIBLE || popup.headerProgressBar.getVisibility() == View.VISIBLE)
      return;

    // With no reactions loaded (a failed first load) there is no cursor, and the header does nothing.
    if (popup.adapter.getCount() > 0) {
      long timestamp = popup.adapter.getItem(0).getTimestamp();
      popup.loadReactions(false, timestamp);
    }
  }
}
