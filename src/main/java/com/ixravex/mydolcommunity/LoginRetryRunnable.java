package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's access$5000 when run.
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
        LoginActivity_.access$5000(activity);
    }

}
