package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's access$5700 when run.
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
        LoginActivity_.access$5700(activity);
    }

}
