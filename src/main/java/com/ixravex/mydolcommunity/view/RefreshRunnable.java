/*
 * A Runnable whose only work, when run, is to pass its view to DrawerView2_.callSuperRefresh.
 */
package com.ixravex.mydolcommunity.view;

class RefreshRunnable implements Runnable {
    final DrawerView2_ view;

    RefreshRunnable(DrawerView2_ view) {
        this.view = view;
    }

    @Override
    public void run() {
        DrawerView2_.callSuperRefresh(view);
    }
}
