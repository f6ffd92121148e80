/*
 * Receives the new state each time a toggle switch is released.
 */
package com.ixravex.mydolcommunity.view;

public interface OnOffListener {
    public void onChanged(boolean on);
}
