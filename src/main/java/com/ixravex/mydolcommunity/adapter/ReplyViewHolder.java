/*
 * Holds the content, nickname, created-time and profile-image views of one reply row. Each view is
 * found by id on first access and cached in its field afterwards. The owning adapter and the click
 * listeners share this holder: ReplyNicknameClickListener reads getProfileImage from it when it
 * builds its event.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class ReplyViewHolder {
    final ReplyAdapter owner;
    View rootView;
    TextView content;
    TextView nickname;
    TextView created;
    ImageView profileImage;

    ReplyViewHolder(ReplyAdapter owner, View rootView) {
        this.owner = owner;
        this.rootView = rootView;
    }

    TextView getContent() {
        if (content == null) {
            content = (TextView) rootView.findViewById(R.id.content);
        }
        return content;
    }

    TextView getNickname() {
        if (nickname == null) {
            nickname = (TextView) rootView.findViewById(R.id.nickname);
        }
        return nickname;
    }

    TextView getCreated() {
        if (created == null) {
            created = (TextView) rootView.findViewById(R.id.created);
        }
        return created;
    }

    ImageView getProfileImage() {
        if (profileImage == null) {
            profileImage = (ImageView) rootView.findViewById(R.id.profileImage);
        }
        return profileImage;
    }
}
