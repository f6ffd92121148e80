package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's callSuperShowProgress when run.
 */
class ShowProgressRunnable
    implements Runnable
{

    final LoginActivity_ activity;

    ShowProgressRunnable(LoginActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Keeps the activity reachable until this runs or is dropped from its queue.
     */
    @Override
    public void run() {
        LoginActivity_.callSuperShowProgress(activity);
    }

}
