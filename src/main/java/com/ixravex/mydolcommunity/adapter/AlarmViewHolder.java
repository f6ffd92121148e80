/*
 * Holds one alarm row's root view and finds its content text, time text and profile image the
 * first time each getter is called, then keeps the result so later calls skip findViewById.
 */
package com.ixravex.mydolcommunity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class AlarmViewHolder {

    View itemView;
    TextView content;
    TextView created;
    ImageView profileImage;
    final AlarmAdapter owner;

    AlarmViewHolder(AlarmAdapter owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    /**
     * The lookup runs only while the field is null, so if the layout has no such id, every call
     * searches again and returns null.
     */
    TextView getContent() {
        if (content == null) {
            this.content = (TextView) itemView.findViewById(R.id.content);
        }

        return content;
    }
    TextView getCreated() {
        if (created == null) {
            this.created = (TextView) itemView.findViewById(R.id.created);
        }

        return created;
    }
    ImageView getProfileImage() {
        if (profileImage == null) {
            this.profileImage = (ImageView) itemView.findViewById(R.id.profileImage);
        }

        return profileImage;
    }
}
