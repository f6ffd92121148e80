package com.ixravex.mydolcommunity;

/**
 * Runnable that calls the activity's callSuperHideKeyboard when run.
 */
class LoginCompletionRunnable
    implements Runnable
{

    final LoginActivity_ activity;

    LoginCompletionRunnable(LoginActivity_ activities) {
        activity = activities;
    }

    @Override
    public void run() {
        LoginActivity_.callSuperHideKeyboard(activity);
    }

}
