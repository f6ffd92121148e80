/*
 * Binds the ranking screen on top of RankingActivity. onCreate makes viewInjector current while
 * registering this activity as a listener. Any later setContentView call fires onViewChanged,
 * which looks up the season, period, mode and tab views and the progress bar. It attaches
 * listeners to the two ranking tabs, the two season arrows and the info tab, then calls resetTabs.
 * No layout is set in this class, so binding waits for a setContentView call. The home menu item
 * closes the screen.
 */
package com.ixravex.mydolcommunity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.ixravex.mydolcommunity.icon.ConfigArrowIcon;

public final class RankingActivity2_
    extends RankingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static RankingIntentBuilder builder(Context context) {
        return new RankingIntentBuilder(context);
    }

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews host) {
        seasonText = ((TextView) host.findViewById(R.id.seasonNum));
        detailInfoTab = ((TextView) host.findViewById(R.id.detailInfo));
        listLayout = ((LinearLayout) host.findViewById(R.id.rankingPanel));
        modeTitle = ((TextView) host.findViewById(R.id.type));
        // Both season arrows are cast to ConfigArrowIcon; a view of another type under these ids
        // makes the cast throw ClassCastException.
        nextSeasonArrow = ((ConfigArrowIcon) host.findViewById(R.id.right));
        previousSeasonArrow = ((ConfigArrowIcon) host.findViewById(R.id.left));
        periodText = ((TextView) host.findViewById(R.id.seasonDate));
        tagTab = ((TextView) host.findViewById(R.id.idolRanking));
        nicknameTab = ((TextView) host.findViewById(R.id.userRanking));
        progressBar = ((ProgressBar) host.findViewById(R.id.pbar));
        // Each listener is attached only if its view was found, so a layout lacking one of these
        // ids still binds the rest.
        if (tagTab != null) {
            tagTab.setOnClickListener(new RankingTagClickListener(this));
        }
        if (previousSeasonArrow != null) {
            previousSeasonArrow.setOnClickListener(new RankingPrevSeasonClickListener(this));
        }
        if (nextSeasonArrow != null) {
            nextSeasonArrow.setOnClickListener(new RankingNextSeasonClickListener(this));
        }
        if (nicknameTab != null) {
            nicknameTab.setOnClickListener(new RankingNicknameClickListener(this));
        }
        if (detailInfoTab != null) {
            detailInfoTab.setOnClickListener(new RankingInfoClickListener(this));
        }
        // Runs after all fields and listeners are set, so it can rely on them; it repeats on each
        // later setContentView call.
        resetTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the registration in injectFields onto viewInjector, and the previous
        // notifier is restored after the base onCreate.
        OnViewChangedNotifier oldInject = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: on SDK 4, a first back press with repeat count 0 calls onBackPressed and then
        // super; on SDK 5 or above it goes only to super.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // close runs and the press is reported handled; other items fall through to the
                // base class.
                close();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

}
