package com.ixravex.mydolcommunity.fragment;

/**
 * Decides whether a back press on the activity's first screen may close it.
 */
public interface ExitHandler {
    /**
     * True lets the back press close the activity; false keeps it open.
     */
    boolean canExit();
}
