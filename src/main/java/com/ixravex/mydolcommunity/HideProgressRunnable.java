package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's callSuperHideProgress when run.
 */
class HideProgressRunnable
    implements Runnable
{

    final LoginActivity_ activity;

    HideProgressRunnable(LoginActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Keeps the activity reachable until this runs or is removed from its queue.
     */
    @Override
    public void run() {
        LoginActivity_.callSuperHideProgress(activity);
    }

}
