/*
 * Shows point history entries as rows of title, date and point total. The entries are kept in the
 * caller's Badge list, which prepend edits directly and append extends through ArrayAdapter.add.
 * Rows and their PointHistoryViewHolder are reused through the view tag. Each newly inflated row
 * is tracked weakly so onComplete can pass it to ViewRecycler.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.Badge;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PointHistoryAdapter extends ArrayAdapter<Badge> implements ActionCallback {

    private Context context;
    private ArrayList<Badge> points;
    private LayoutInflater inflater;
    private int resource;

    private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

    public PointHistoryAdapter(Context context, int resource, ArrayList<Badge> points) {
        super(context, resource, points);
        this.context = context;
        this.resource = resource;
        this.points = points;
        this.inflater = (LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> view : recycledViews) {
            ViewRecycler.recycle(view.get());
        }
    }

    /**
     * Inserting at index 0 shifts every existing entry down by one. ArrayAdapter isn't told of the
     * change, so the list redraws only after notifyDataSetChanged.
     */
    public void prepend(Badge point) {
        this.points.add(0, point);
    }

    public void append(Badge point) {
        add(point);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointHistoryViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new PointHistoryViewHolder(this, convertView);
            convertView.setTag(holder);
            recycledViews.add(new WeakReference<View>(convertView));
        } else {
            holder = (PointHistoryViewHolder) convertView.getTag();
        }

        holder.getTitle().setText(getItem(position).getContent());
        holder.getDate().setText(getItem(position).getFormedDate());
        // String.valueOf turns the number into text; without it, setText(int) would take the
        // number as a string resource id.
        holder.getPoint().setText(String.valueOf(getItem(position).getPoints()));

        return convertView;
    }
}
