/*
 * Callback with one completion hook that takes no arguments and returns nothing.
 */
package com.ixravex.mydolcommunity.callback;

public interface ActionCallback {
    void onComplete();
}
