/*
 * Caches the five child views of a message row, finding each by id on the first call to its
 * getter.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class MessageViewHolder {

    final MessageAdapter adapter;
    View itemView;

    ImageView profileImage;
    TextView nickname;
    TextView message;
    TextView time;
    ImageView replyButton;

    MessageViewHolder(MessageAdapter adapter, View itemView) {
        this.adapter = adapter;
        this.profileImage = null;
        this.nickname = null;
        this.message = null;
        this.time = null;
        this.replyButton = null;
        this.itemView = itemView;
    }

    /**
     * Each getter tests its field for null, so an id missing from the layout means a new search,
     * and a null result, on every call.
     */
    ImageView getProfileImage() {
        if (profileImage == null) {
            this.profileImage = (ImageView) itemView.findViewById(R.id.profileImage);
        }

        return profileImage;
    }

    TextView getNickname() {
        if (nickname == null) {
            this.nickname = (TextView) itemView.findViewById(R.id.nickname);
        }

        return nickname;
    }

    TextView getMessage() {
        if (message == null) {
            this.message = (TextView) itemView.findViewById(R.id.message);
        }

        return message;
    }

    TextView getTime() {
        if (time == null) {
            this.time = (TextView) itemView.findViewById(R.id.time);
        }

        return time;
    }

    /**
     * The send icon is set only once, when the button is first found, because every later call
     * returns the cached view and skips this block.
     */
    ImageView getReplyButton() {
        if (replyButton == null) {
            this.replyButton = (ImageView) itemView.findViewById(R.id.reply);
            this.replyButton.setImageResource(R.drawable.ic_action_send_now);
        }

        return replyButton;
    }
}
