/*
 * Shows messages as rows with the sender's profile image, nickname, text and time. The reply
 * button, profile image and nickname are each wired to a listener that posts a user action on the
 * default EventBus. Profile images load through Universal Image Loader with a 100 ms fade-in and
 * show the default profile icon while loading and on failure. Rows created here are tracked weakly
 * so onComplete can hand them to ViewRecycler.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2;
import com.ixravex.mydolcommunity.pojo.MyMessage;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<MyMessage> implements ActionCallback {

    private Context context;
    private LayoutInflater inflater;
    private int resource;
    private DisplayImageOptions displayOptions;
    /**
     * This is the same list object given to the ArrayAdapter superclass, so a change made through
     * either is seen by both.
     */
    private ArrayList<MyMessage> messages;

    private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

    public MessageAdapter(Context context, int resource, ArrayList<MyMessage> messages) {
        super(context, resource, messages);
        this.context = context;
        this.resource = resource;
        this.messages = messages;
        this.inflater = (LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        displayOptions =
                MelvoRaApplication.createDisplayOptions(true, true).displayer(new FadeInBitmapDisplayer2(100))
                        .showImageOnLoading(R.drawable.profile_icon_default)
                        .showImageOnFail(R.drawable.profile_icon_default).build();
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> view : recycledViews) {
            ViewRecycler.recycle(view.get());
        }
    }

    /**
     * Inserts straight into the backing list instead of going through ArrayAdapter, so no change
     * notification fires, and the new message appears only after notifyDataSetChanged is called.
     */
    public void prepend(MyMessage msg) {
        this.messages.add(0, msg);
    }

    /**
     * Goes through ArrayAdapter.add, which notifies observers while notifyOnChange is on, its
     * default.
     */
    public void append(MyMessage msg) {
        add(msg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new MessageViewHolder(this, convertView);
            convertView.setTag(holder);
            recycledViews.add(new WeakReference<View>(convertView));
        } else {
            holder = (MessageViewHolder)convertView.getTag();
        }

        MyMessage message = getItem(position);

        holder.getNickname().setText(message.getSender().getNickname());
        holder.getMessage().setText(message.getContent());
        holder.getTime().setText(message.getDate());

        // On a reused row, this call also replaces the earlier image request for the same
        // ImageView, so the new sender's picture or the default icon is shown.
        ImageLoader.getInstance().displayImage(
                message.getSender().getIcon(), holder.getProfileImage(), displayOptions);

        // New listeners are made on every bind so that each holds the message now shown in this
        // row; without this, a reused row would act on the message it showed before.
        holder.getReplyButton()
                .setOnClickListener(new ReplyClickListener2(this, message));

        holder.getProfileImage()
                .setOnClickListener(new ProfileImageClickListener(this, message));

        holder.getNickname()
                .setOnClickListener(new NicknameClickListener(this, message));

        return convertView;
    }
}
