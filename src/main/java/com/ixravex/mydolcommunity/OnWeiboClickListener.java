/*
 * Click listener that calls loginWithWeibo on the held login activity for every click, whatever
 * view was tapped.
 */
package com.ixravex.mydolcommunity;

import android.view.View;

class OnWeiboClickListener
    implements View.OnClickListener
{

    final LoginActivity_ activity;

    OnWeiboClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loginWithWeibo();
    }

}
