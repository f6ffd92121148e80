package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.IconItem;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IconAdapter extends ArrayAdapter<IconItem> implements ActionCallback {
    protected int layoutId;
    protected LayoutInflater inflater;
    private Context context;
    protected List<WeakReference<View>> weakViews = new ArrayList<WeakReference<View>>();

    public IconAdapter(Context context, int layoutId, ArrayList<IconItem> items) {
        super(context, layoutId, items);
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
        IconViewHolder holder;
        View rootView;
        if (convertView == null) {
            rootView = inflater.inflate(layoutId, parent, false);
            holder = new IconViewHolder(this, rootView);
            rootView.setTag(holder);
            // The weak entry lets the row be collected after the list discards it; onComplete then
            // receives null for that row.
            weakViews.add(new WeakReference<View>(rootView));
        } else {
            rootView = convertView;
            holder = (IconViewHolder) rootView.getTag();
        }

        IconItem item = getItem(position);

        holder.getTitle().setText(item.getTag());
        // loadImageSync blocks the calling thread until the bitmap is ready, and getView runs on
        // the UI thread; item.getIcon() is appended after the scheme to form the drawable resource
        // URI.
        holder.getIcon().setImageBitmap(ImageLoader.getInstance().loadImageSync("drawable://" + item.getIcon()));

        return rootView;
    }
}
