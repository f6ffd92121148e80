/*
 * Turns drop-down selections in MessageActivity into a fresh MessageInboxFragment for the chosen
 * box. The new fragment becomes the activity's exitHandler and replaces whatever sits in
 * R.id.container. Choosing the box already shown is reported as handled and changes nothing.
 */
package com.ixravex.mydolcommunity;

import android.support.v7.app.ActionBar;

import com.ixravex.mydolcommunity.fragment.MessageFragment;
import com.ixravex.mydolcommunity.fragment.MessageInboxFragment;

/**
 * The message box drop-down: position 0 shows the received messages, 1 the sent ones.
 */
class MessageNavigationListener implements ActionBar.OnNavigationListener {

    final MessageActivity activity;
    /**
     * -1 matches no spinner position, so the first selection builds a list.
     */
    private int shownBox = -1;

    MessageNavigationListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        if (itemPosition == shownBox) {
            return true;
        }
        shownBox = itemPosition;
        MessageFragment fragment = MessageInboxFragment.newInstance().setState(itemPosition).build();
        // The shown list becomes the exit handler, so a back press asks the fragment that is
        // actually on screen.
        activity.exitHandler = fragment;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, "MessageFragment")
                .commitAllowingStateLoss();
        return true;
    }
}
