/*
 * Updates a DetailRowView's value text when a broadcast arrives whose action is the row's key.
 */
package com.ixravex.mydolcommunity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ValueUpdateReceiver extends BroadcastReceiver {
    final DetailRowView owner;


    ValueUpdateReceiver(DetailRowView owner) {
        super();

        this.owner = owner;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.key.equals(intent.getAction())) {
            String[] options = context.getResources().getStringArray(owner.arrayResId);
            // The extra des is an index into the row's string array and defaults to 0 when absent.
            // An index outside the array, such as 3 with three options, is ignored.
            int index = intent.getIntExtra("des", 0);
            if (index < 0 || index >= options.length) {
                return;
            }
            owner.valueView.setText(options[index]);
        }
    }
}
