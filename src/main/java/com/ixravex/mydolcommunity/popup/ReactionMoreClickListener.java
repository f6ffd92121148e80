package com.ixravex.mydolcommunity.popup;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.Reaction;

/**
 * Loads older reactions when the header is tapped, using the first item's timestamp as the cursor.
 */
class ReactionMoreClickListener implements View.OnClickListener {
  final ReactionListPopup popup_;

  ReactionMoreClickListener(ReactionListPopup popup_) {
    this.popup_ = popup_;
  }

  @Override
  public void onClick(View v) {
    // Ignores taps while either load is running, so requests are not duplicated.
    if (popup_.progressBar.getVisibility() == View.VISIBLE || popup_.headerProgressBar.getVisibility() == View.VISIBLE)
      return;

    // With no reactions loaded (a failed first load) there is no cursor, and the header does nothing.
    if (popup_.adapter.getCount() > 0) {
      long timestamp = ((Reaction) ((ReactionListPopup) popup_).adapter.getItem(0)).getTimestamp();
      popup_.loadReactions(false, timestamp);
    }
  }
}
