package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import c.a.a.a.BaseIntentBuilder;

import com.ixravex.mydolcommunity.pojo.User;

/**
 * Intent builder opening UserInfoActivity2_, the profile screen, with a user extra.
 */
public class UserInfoActivityBuilder extends BaseIntentBuilder<UserInfoActivityBuilder>{

    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public UserInfoActivityBuilder(Context context) {
        super(context, UserInfoActivity2_.class);
    }

    /**
     * A support fragment wins over a platform fragment, then the context receives the launch.
     */
    @Override
    public void startActivityForResult(int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            // The options bundle is passed only on API 16 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, options);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else {
            // Non-Activity contexts cannot get results, so the request code is dropped there.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, options);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * The screen reads its user from the "user" extra, so the key must match.
     */
    public UserInfoActivityBuilder setUser(User user) {
        return super.putExtra("user", user);
    }


}
