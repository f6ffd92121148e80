/*
 * Focuses the search field of the given search view, then asks the input method service to show
 * the soft keyboard for it, as a Runnable whose timing the caller chooses.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable{
    final ActionBarSearchView searchView;

    ShowKeyboardRunnable(ActionBarSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        // Focus comes first because showSoftInput targets a view that should already hold focus.
        searchView.searchET.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchView.searchET, InputMethodManager.SHOW_IMPLICIT);
    }
}
