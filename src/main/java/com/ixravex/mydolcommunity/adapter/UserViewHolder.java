/*
 * Caches the layout container, nickname, background and profile-image views of one user row. Each
 * getter finds its view by id on the first call and returns the stored field after that.
 * UserAdapter reads the nickname and both images at every bind, while getLayout is read only at
 * click time by UserProfileClickListener.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class UserViewHolder {
    final UserAdapter owner;
    View rootView;
    View layout;
    TextView nickname;
    ImageView profileBg;
    ImageView profileImage;

    UserViewHolder(UserAdapter owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    View getLayout() {
        if (layout == null) {
            layout = rootView.findViewById(R.id.layout);
        }
        return layout;
    }

    TextView getNickname() {
        if (nickname == null) {
            nickname = (TextView) rootView.findViewById(R.id.nickname);
        }
        return nickname;
    }

    ImageView getProfileBg() {
        if (profileBg == null) {
            profileBg = (ImageView) rootView.findViewById(R.id.profileBg);
        }
        return profileBg;
    }

    ImageView getProfileImage() {
        if (profileImage == null) {
            profileImage = (ImageView) rootView.findViewById(R.id.profileImage);
        }
        return profileImage;
    }
}
