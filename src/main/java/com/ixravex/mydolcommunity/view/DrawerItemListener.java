package com.ixravex.mydolcommunity.view;

import android.os.Bundle;

/**
 * Told which drawer item was tapped: a tag such as "OnDrawerListener.TAG", with its arguments.
 */
public interface DrawerItemListener {
    /**
     * args may be null; the profile and user taps pass none.
     */
    void onDrawerItemClick(String tag, Bundle args);
}
