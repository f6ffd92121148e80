/*
 * Extends ReportActivity with view binding, intent-extra reading and menu dispatch. onCreate makes
 * this instance's notifier current, registers the activity as its listener, fetches the input
 * method manager and the parcelable timeline extra, and runs the superclass onCreate. It then
 * restores the previous notifier. After that, every setContentView overload notifies the helper,
 * and onViewChanged looks up the arrows, radio icons, edit fields, progress bar and layout and
 * attaches click listeners. Menu items go to submit, close or the superclass.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.icon.RadioIcon;
import com.ixravex.mydolcommunity.pojo.Timeline;

public final class ReportActivity2_
    extends ReportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it only learns of this activity because initialize registers while it
     * is the current notifier set in onCreate.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public ReportActivity2_() {
    }

    /**
     * Builders for intents that open this activity, started from a Context or from a support
     * Fragment.
     */
    public static ReportIntentBuilder intentFor(Context context) {
        return new ReportIntentBuilder(context);
    }

    public static ReportIntentBuilder intentFor(Fragment supportFragment) {
        return new ReportIntentBuilder(supportFragment);
    }

    /**
     * Runs before super.onCreate, so the input method manager and timeline are already set when
     * the superclass's onCreate executes.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        readTimelineExtra();
    }

    /**
     * Leaves timeline unchanged when the intent has no extras or no "data" key, so an earlier
     * value is kept.
     */
    private void readTimelineExtra() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("data")) {
                timeline = ((Timeline) extras_.getParcelable("data"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews host) {
        // Each lookup returns null if the current layout lacks that id; the fields are assigned
        // regardless, so superclass code must tolerate null views.
        inputArrow = ((ImageView) host.findViewById(R.id.infringementArrow));
        selectArrow = ((ImageView) host.findViewById(R.id.suspiciousArrow));
        thirdOption = ((RadioIcon) host.findViewById(R.id.thirdRadio));
        firstOption = ((RadioIcon) host.findViewById(R.id.firstRadio));
        otherReasonText = ((EditText) host.findViewById(R.id.thirdEdit));
        progressBar = ((ProgressBar) host.findViewById(R.id.pbar));
        selectLayout = ((RelativeLayout) host.findViewById(R.id.suspiciousRadioLayout));
        contentInput = ((EditText) host.findViewById(R.id.infringementEdit));
        secondOption = ((RadioIcon) host.findViewById(R.id.secondRadio));
        // view_ is reused for the plain row containers. Each of the three options gets one
        // listener on its row and one on its RadioIcon, and nothing is attached to a view that was
        // not found.
        View view_;
        view_ = host.findViewById(R.id.first);
        if (view_!= null) {
            view_.setOnClickListener(new ReportCheckFirstClickListener(this));
        }
        if (firstOption!= null) {
            firstOption.setOnClickListener(new ReportCheckFirstRadioClickListener(this));
        }
        view_ = host.findViewById(R.id.second);
        if (view_!= null) {
            view_.setOnClickListener(new ReportCheckSecondClickListener(this));
        }
        if (secondOption!= null) {
            secondOption.setOnClickListener(new ReportCheckSecondRadioClickListener(this));
        }
        view_ = host.findViewById(R.id.infringementLayout);
        if (view_!= null) {
            view_.setOnClickListener(new ReportShowInputClickListener(this));
        }
        view_ = host.findViewById(R.id.third);
        if (view_!= null) {
            view_.setOnClickListener(new ReportCheckThirdClickListener(this));
        }
        if (thirdOption!= null) {
            thirdOption.setOnClickListener(new ReportCheckThirdRadioClickListener(this));
        }
        view_ = host.findViewById(R.id.suspiciousLayout);
        if (view_!= null) {
            view_.setOnClickListener(new ReportShowSelectClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the helper must be current before initialize registers the listener, and
        // the old notifier is restored afterwards so later registrations do not land on this
        // activity's helper.
        OnViewChangedNotifier oldHelper_ = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper_);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the report menu, then leaves the return value to the superclass.
        getMenuInflater().inflate(R.menu.report, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on platform versions below 5 does the first press of Back (repeat count 0) call
        // onBackPressed, so held-key repeats are ignored. super.onKeyDown runs in every case and
        // decides the returned value.
        if ((((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0))) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true, so action_submit and the home button are reported as consumed; any
        // other id returns the superclass result.
        boolean result_ = true;
        int id_ = item.getItemId();
        if (id_ == R.id.action_submit) {
            ReportActivity2_.super.submit();
        } else {
            if (id_ == android.R.id.home) {
                ReportActivity2_.super.close();
            } else {
                result_ = ReportActivity2_.super.onOptionsItemSelected(item);
            }
        }
        return result_;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because binding follows every overload, a second setContentView call reruns all lookups
        // and replaces all click listeners.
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
        // Re-reads the timeline extra so a newly set intent carrying data replaces the earlier
        // timeline.
        readTimelineExtra();
    }

}
