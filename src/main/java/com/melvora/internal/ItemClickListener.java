/*
 * Turns a tap on a MaterialDialog list row into a listener call with the row's zero-based position
 * as which, then dismisses the dialog. For example, tapping the third row passes 2.
 */
package com.melvora.internal;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final MaterialDialog dialog;
    final DialogInterface.OnClickListener listener;

    ItemClickListener(MaterialDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        if(listener != null) {
            listener.onClick(dialog, position);
        }

        dialog.dismiss();
    }
}
