/*
 * Makes a CustomDialog button call an optional listener with which set to 1 and then dismiss the
 * dialog. Without a listener the click only dismisses.
 */
package com.melvora.internal;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final CustomDialog dialog;
    final DialogInterface.OnClickListener listener;

    PositiveClickListener(CustomDialog dialog,  DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
    	if(listener!= null)
    	{
    		listener.onClick(dialog, 1);
    	}
        dialog.dismiss();
    }
}
