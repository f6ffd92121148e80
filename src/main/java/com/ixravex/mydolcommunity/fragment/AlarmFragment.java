/*
 * Binds the alarm list screen to its layout on top of AlarmListFragment. During onCreate it
 * installs its own view notifier, so the listener registered then belongs to this fragment.
 * onCreateView inflates alarm_fragment when the parent gives no view. onViewCreated then fires the
 * notifier, and onViewChanged looks up the refresh layout, empty view and list, attaches the item
 * click listener and calls initView.
 */
package com.ixravex.mydolcommunity.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmFragment extends AlarmListFragment implements OnViewChangedListener, HasViews {

    /** Broadcast when a new alarm has arrived. */
    public static final String ACTION_ALARM = "ALARM_DATA_ADDED";

    private View rootView;
    /**
     * Holds the listeners registered during onCreate and is notified once for each created view.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ItemSelectFragmentBuilder builder() {
        return new ItemSelectFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews viewHost) {
        this.refreshLayout = (SwipeRefreshLayout) viewHost.findViewById(R.id.refresh);
        this.emptyView = (TextView) viewHost.findViewById(R.id.emptyView);
        this.listView = (ListView) viewHost.findViewById(R.id.listview);
        if (this.listView != null) {
            // Skipped when the layout has no list with this id, in which case no click listener is
            // attached.
            this.listView.setOnItemClickListener(new ItemSelectListener(this));
        }
        initView();
    }

    @Override
    public View findViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The global notifier is swapped for this fragment's own one only around super.onCreate.
        // The previous one is restored afterwards, so registrations made outside this window go to
        // it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        registerInjector(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.alarm_fragment, viewGroup, false);
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so findViewById returns null for the destroyed
        // layout.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewInjector.notifyViewChanged(this);
    }
}
