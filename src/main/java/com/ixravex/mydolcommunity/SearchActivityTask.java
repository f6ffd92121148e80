package com.ixravex.mydolcommunity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that saves the search word; description, delay and serial go unchanged to
 * BackgroundExecutor.
 */
class SearchActivityTask extends BackgroundExecutor.Task {

    final SearchActivity2_ activity;

    SearchActivityTask(SearchActivity2_ activity, String description, int delay, String serial) {
        super(description, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Any Throwable goes to the default uncaught handler, so a failed background save is
        // reported as a crash of this thread instead of being swallowed.
        try {
            SearchActivity2_.superSaveSearchHistory(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
