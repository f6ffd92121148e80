package com.ixravex.mydolcommunity.fragment;

import android.os.Bundle;

/**
 * Implemented by activities that host fragments: a fragment (by its tag) asks for an action.
 */
public interface ActionCallback {
    /**
     * tag tells the host which fragment is asking when several share it.
     */
    void onFragmentAction(String tag, String action, Bundle args);
}
