/*
 * Shows the crash toast from a fresh thread: Looper.prepare gives it the message queue a Toast
 * needs, and Looper.loop then keeps it alive until the process is killed.
 */
package com.ixravex.mydolcommunity.network;

import android.os.Looper;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;

class CrashToastThread extends Thread {

    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            Toast.makeText(crashHandler.context, R.string.melvora_exception_error, Toast.LENGTH_LONG).show();
            Looper.loop();
        } catch (Exception e) {
        }
    }
}
