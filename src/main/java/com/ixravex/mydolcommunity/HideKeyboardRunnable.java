package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's callSuperHideKeyboard when run.
 */
class HideKeyboardRunnable
    implements Runnable
{

    final LoginActivity_ activity;

    HideKeyboardRunnable(LoginActivity_ activity) {
        this.activity = activity;
    }

    /**
     * The activity is held strongly, so a posted runnable keeps it reachable until it runs.
     */
    @Override
    public void run() {
        LoginActivity_.callSuperHideKeyboard(activity);
    }

}
