package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's callSuperShowProgress when run.
 */
class LoginRetryRunnable
    implements Runnable
{

    final LoginActivity_ activity;

    LoginRetryRunnable(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void run() {
        LoginActivity_.callSuperShowProgress(activity);
    }

}
