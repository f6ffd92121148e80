/*
 * Binds tag entries (ViewState) into rows, each with a Glide-loaded image, a "#"-prefixed name, a
 * subscribe toggle and a progress bar. isChecked marks a subscribed tag, and isDismissed marks a
 * tag whose subscription request is in flight. TagSubscribeClickListener sends the request, and
 * TagSubscribeCallback flips both flags and calls notifyDataSetChanged, which rebinds the row
 * here. New rows are tracked weakly for ViewRecycler in onComplete.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.ViewState;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends ArrayAdapter<ViewState> implements ActionCallback {
    /**
     * Package-visible so that TagSubscribeClickListener can pass it to ApiClient and to its
     * callback.
     */
    Context context;
    private int layoutId;
    private LayoutInflater inflater;
    private List<WeakReference<View>> weakViews = new ArrayList<WeakReference<View>>();

    public TagAdapter(Context context, int layoutId, ArrayList<ViewState> tags) {
        super(context, layoutId, tags);
        this.context = context;
        this.layoutId = layoutId;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> weakRef : weakViews) {
            ViewRecycler.recycle(weakRef.get());
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        View rootView;
        if (convertView == null) {
            rootView = inflater.inflate(layoutId, parent, false);
            holder = new TagViewHolder(this, rootView);
            rootView.setTag(holder);
            weakViews.add(new WeakReference<View>(rootView));
        } else {
            rootView = convertView;
            holder = (TagViewHolder) rootView.getTag();
        }

        ViewState tag = getItem(position);
        // Loads a thumbnail at 10% of full size first, crossfades over 100 ms, and shows a
        // solid-colour placeholder until an image arrives.
        Glide.with(context).load(tag.getPath()).thumbnail(0.1f).crossFade(100).placeholder(new ColorDrawable(0xffcccccc)).into(holder.getTagImage());
        holder.getTag().setText("#" + tag.getName());

        boolean subscribed = tag.isChecked();

        TextView subscribe = holder.getSubscribe();
        if (subscribed) {
            subscribe.setText(R.string.tag_subscribed);
            subscribe.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            subscribe.setText(R.string.tag_subscribe);
            subscribe.setTextColor(context.getResources().getColor(R.color.black_alpha_26));
        }
        // The selected state follows the subscription flag, along with the text and colour set
        // above.
        subscribe.setSelected(subscribed);

        // Visible only while isDismissed is true, which the callback sets in onStart and clears in
        // onFinish.
        holder.getProgressBar().setVisibility(tag.isDismissed() ? View.VISIBLE : View.GONE);

        // A new listener is set at every bind and captures the flag as of this bind, so a recycled
        // row never keeps the previous tag's listener.
        subscribe.setOnClickListener(new TagSubscribeClickListener(this, tag, subscribed));

        return rootView;
    }
}
