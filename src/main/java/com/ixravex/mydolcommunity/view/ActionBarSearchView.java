/*
 * One AutoCompleteTextView that fills the frame's width does the work. Its search key calls
 * onEditorAction, which passes non-empty text to the query listener, while suggestion clicks and
 * the adapter go straight to the text field. Expanding the menu item clears the text and asks for
 * the keyboard; collapsing clears the text and drops focus.
 */
package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.CollapsibleActionView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

/**
 * Search box shown as the action view of the search menu item, with a drop-down of earlier
 * searches. Submitting the text or picking a suggestion goes to the listeners set on it.
 */
public class ActionBarSearchView extends FrameLayout implements CollapsibleActionView,
        TextView.OnEditorActionListener {

    AutoCompleteTextView searchET;
    private SearchView.OnQueryTextListener queryTextListener;

    public ActionBarSearchView(Context context) {
        this(context, null);
    }

    public ActionBarSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchET = new AutoCompleteTextView(context);
        searchET.setSingleLine();
        // Suggestions drop down from the first typed character.
        searchET.setThreshold(1);
        // The keyboard shows a search key, and pressing it reaches onEditorAction.
        searchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchET.setHint(R.string.melvora_search);
        searchET.setHintTextColor(getResources().getColor(R.color.actionbar_searchview_hint));
        searchET.setTextColor(Color.WHITE);
        searchET.setOnEditorActionListener(this);
        addView(searchET, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        searchET.setOnItemClickListener(listener);
    }

    public void setAdapter(ArrayAdapter adapter) {
        searchET.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return searchET.getAdapter();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text is not submitted, and the listener's return value is ignored.
        if (queryTextListener != null && searchET.getText().length() > 0) {
            queryTextListener.onQueryTextSubmit(searchET.getText().toString());
        }
        // Returning true marks every editor action as handled, even when nothing was submitted.
        return true;
    }

    @Override
    public void onActionViewExpanded() {
        searchET.setText("");
        // The keyboard request is posted to the view's message queue, so it runs after the
        // expansion call returns rather than during it.
        post(new ShowKeyboardRunnable(this));
    }

    @Override
    public void onActionViewCollapsed() {
        searchET.setText("");
        searchET.clearFocus();
    }
}
