/*
 * On a row click, puts the user into a Bundle as a Parcelable under the "user" key. It then posts
 * a timeline-list event keyed "TimelineFragment_ACTION_SHOW_PROFILE" on the default EventBus, with
 * the holder's layout view attached and that bundle merged in.
 */
package com.ixravex.mydolcommunity.adapter;

import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;
import com.ixravex.mydolcommunity.builder.TimelineListBuilder;
import com.ixravex.mydolcommunity.pojo.User;

class UserProfileClickListener implements View.OnClickListener {
    final User user;
    final UserViewHolder holder;
    final UserAdapter owner;

    UserProfileClickListener(UserAdapter owner, User user, UserViewHolder holder) {
        this.owner = owner;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        EventBus.getDefault().post(TimelineListBuilder.create3().setView(holder.getLayout()).setKey("TimelineFragment_ACTION_SHOW_PROFILE").mergeBundle(bundle));
    }
}
