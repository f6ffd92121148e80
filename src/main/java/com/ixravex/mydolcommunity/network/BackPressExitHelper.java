/*
 * Double-back-press exit for one activity, with a reminder toast on the first press.
 */
package com.ixravex.mydolcommunity.network;

import android.app.Activity;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;

public class BackPressExitHelper {

    private long lastBackPressTime = 0;

    private Activity activity;

    private Toast toast;

    public BackPressExitHelper(Activity activity) {
        this.activity = activity;
    }

    private void showToast() {
        toast = Toast.makeText(activity, activity.getString(R.string.back_press_close_activity), Toast.LENGTH_SHORT);
        toast.show();
    }

    // A second back press within two seconds finishes the activity.
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the last, only records the time and shows
        // the toast; lastBackPressTime starting at 0 sends the very first call here.
        if (System.currentTimeMillis() > lastBackPressTime + 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast();
            return;
        }
        if (System.currentTimeMillis() <= lastBackPressTime + 2000) {
            activity.finish();
            // toast was set by that earlier press, so it exists here.
            toast.cancel();
        }
    }
}
