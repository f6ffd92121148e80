/*
 * Makes a MaterialDialog button call an optional listener with which set to 1 and then dismiss the
 * dialog. A null listener means the click only dismisses.
 */
package com.melvora.internal;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final MaterialDialog dialog;
    final DialogInterface.OnClickListener listener;

    ConfirmClickListener(MaterialDialog dialog,  DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if(listener != null) {
            listener.onClick(dialog, 1);
        }

        dialog.dismiss();
    }
}
