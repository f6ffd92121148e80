/*
 * Passes a tap on a list row to ReplyPopup_.replyTo, which mentions that row's author in the input
 * box.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final ReplyPopup_ popup;

    ReplyItemClickListener(ReplyPopup_ popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.replyTo(position);
    }
}
