/*
 * Intent builder for UserInfoActivity2_ that adds a typed setUser shortcut. It launches for a
 * result through the first available host: a support fragment, a platform fragment, or the
 * constructing context.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.ixravex.mydolcommunity.pojo.User;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class UserInfoActivityBuilder extends ActivityIntentBuilder<UserInfoActivityBuilder>{

    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public UserInfoActivityBuilder(Context context) {
        super(context, UserInfoActivity2_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else {
            // Only an Activity context gets the result back; any other context starts the screen
            // plainly and loses requestCode, passing lastOptions only on JELLY_BEAN and later.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    public UserInfoActivityBuilder setUser(User user) {
        // Stores the user under the user extra, the key onEvent in UserInfoActivity also uses when
        // opening a profile.
        return super.extra("user", user);
    }


}
