package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's callSuperHideProgress when run.
 */
class LoginCancelRunnable
    implements Runnable
{

    final LoginActivity_ activity;

    LoginCancelRunnable(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void run() {
        LoginActivity_.callSuperHideProgress(activity);
    }

}
