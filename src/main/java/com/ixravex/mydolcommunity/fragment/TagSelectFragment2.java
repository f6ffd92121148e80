/*
 * Adds view binding and a menu to TagSelectFragment. onCreate registers this fragment with its own
 * notifier and turns on the options menu, and onCreateView inflates tag_select_fragment when the
 * parent returns no view. onViewCreated fires the notifier, so onViewChanged finds the progress,
 * empty and grid views, attaches TagSelectItemClickListener and calls setupList. The complete
 * action in the tag_select menu calls finishIfNoneSelected.
 */
package com.ixravex.mydolcommunity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagSelectFragment2 extends TagSelectFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Enables onCreateOptionsMenu for this fragment; without it the tag_select menu and its
        // complete action would not appear.
        setHasOptionsMenu(true);
    }

    public static TagSelectFragmentBuilder newInstance() {
        return new TagSelectFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews viewHost) {
        // Each lookup runs against rootView through findViewById and yields null if the layout
        // lacks that id. Only gridView is null-checked before use here.
        progressView = viewHost.findViewById(R.id.pbar);
        emptyView = (TextView) viewHost.findViewById(R.id.emptyView);
        gridView = (GridView) viewHost.findViewById(R.id.gridview);
        if (gridView != null) {
            gridView.setOnItemClickListener(new TagSelectItemClickListener(this));
        }
        setupList();
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Listeners registered during super.onCreate go to this fragment's notifier, and the
        // previous global notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        registerInjector(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tag_select, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.tag_select_fragment, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null once the view is destroyed.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_complete) {
            finishIfNoneSelected();
            // Returning true marks the item as handled, so it is not passed on to the activity or
            // other fragments.
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewInjector.notifyViewChanged(this);
    }
}
