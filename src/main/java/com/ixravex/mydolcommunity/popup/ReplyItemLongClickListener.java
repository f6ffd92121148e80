/*
 * Sends a long press on a reply row to confirmDeleteReply, which offers deletion only for the
 * user's own replies.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ReplyPopup_ popup;
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        popup.confirmDeleteReply(position);
        // Returning true consumes the long press.
        return true;
    }

    ReplyItemLongClickListener(ReplyPopup_ popup) {
        this.popup = popup;
    }
}
