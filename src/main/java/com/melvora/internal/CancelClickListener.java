/*
 * Makes a MaterialDialog button call an optional listener with which set to 0 and then dismiss the
 * dialog. The callback runs while the dialog is still showing.
 */
package com.melvora.internal;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final MaterialDialog dialog;
    final DialogInterface.OnClickListener listener;

    CancelClickListener(MaterialDialog dialog,  DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if(listener != null) {
            listener.onClick(dialog, 0);
        }

        dialog.dismiss();
    }
}
