/*
 * Adds to SearchActivity the toolbar binding, a string tag read from the launching intent,
 * home-button handling and background saving of search history. onCreate registers the activity
 * with its own notifier, reads the tag, runs the superclass onCreate, restores the old notifier
 * and sets basic_actionbar_layout2. Setting that layout triggers onViewChanged and so setupViews.
 * saveSearchHistory queues a task on BackgroundExecutor instead of saving on the calling thread.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity2_
    extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public SearchActivity2_() {
    }

    public static SearchActivityIntentBuilder intentFor(Context context) {
        return new SearchActivityIntentBuilder(context);
    }

    public static SearchActivityIntentBuilder intentFor(Fragment supportFragment) {
        return new SearchActivityIntentBuilder(supportFragment);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readTagExtra();
    }

    // Lets the background task run the superclass implementation.
    static void superSaveSearchHistory(SearchActivity2_ activity) {
        activity.callSuperSaveSearchHistory();
    }

    /**
     * Leaves tag unchanged when there are no extras or no "tag" key; called both at creation and
     * from setIntent.
     */
    private void readTagExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tag")) {
                tag = extras_.getString("tag");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews host) {
        toolbar = ((Toolbar) host.findViewById(R.id.toolbar));
        // setupViews runs only after the toolbar field is assigned, and again on every later
        // setContentView call.
        SearchActivity2_.super.setupViews();
    }

    // Runs the superclass implementation on a background thread.
    @Override
    public void saveSearchHistory() {
        // The string and integer arguments are passed unchanged to SearchActivityTask; the method
        // returns at once without waiting for the save.
        BackgroundExecutor.execute(new SearchActivityTask(this, "", 0, ""));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; notification still reaches this activity because
        // it goes through the annotationHelper field directly.
        setContentView(R.layout.basic_actionbar_layout2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On API levels below 5 only, a first Back press calls onBackPressed; super.onKeyDown then
        // runs and decides the result.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_;
        // Home triggers navigateBack and is always reported as handled; every other item is left
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            SearchActivity2_.super.navigateBack();
            result_ = true;
        } else {
            result_ = SearchActivity2_.super.onOptionsItemSelected(item);
        }
        return result_;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes tag from the new intent when it carries a "tag" extra.
        readTagExtra();
    }

    private void callSuperSaveSearchHistory() {
        // Calls the superclass directly; routing through this class's override would queue another
        // background task instead of saving.
        super.saveSearchHistory();
    }

}
