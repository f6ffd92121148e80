/*
 * Binds Alarm items into inflated list rows that show the sender's icon, the creation time and the
 * HTML content, through an AlarmViewHolder cached as each row's tag. Each newly inflated row is
 * also kept as a weak reference, so that onComplete can pass every row still alive to
 * ViewRecycler. Rows the garbage collector has already reclaimed reach ViewRecycler as null.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.Alarm;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlarmAdapter extends ArrayAdapter<Alarm> implements ActionCallback {
    private Context context;
    private ArrayList<Alarm> alarms;
    private int layoutId;
    private LayoutInflater inflater;
    /**
     * Weak references so the adapter does not keep rows alive after the list drops them; entries
     * are never removed, so the list grows by one per inflated row.
     */
    private List<WeakReference<View>> weakViews = new ArrayList<WeakReference<View>>();

    public AlarmAdapter(Context context, int layoutId, ArrayList<Alarm> alarms) {
        super(context, layoutId, alarms);
        this.context = context;
        this.layoutId = layoutId;
        this.alarms = alarms;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> weakRef : weakViews) {
            ViewRecycler.recycle(weakRef.get());
        }
    }

    public void addFirst(Alarm alarm) {
        // Goes straight to the backing list passed to the constructor; unlike ArrayAdapter.insert,
        // this does not notify observers.
        alarms.add(0, alarm);
    }

    public void append(Alarm alarm) {
        super.add(alarm);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlarmViewHolder holder;
        View rootView;
        // A null convertView means there is no row to reuse, so one is inflated, given its holder
        // and registered for recycling; otherwise the holder is read back from the tag.
        if (convertView == null) {
            rootView = inflater.inflate(layoutId, parent, false);
            holder = new AlarmViewHolder(this, rootView);
            rootView.setTag(holder);
            weakViews.add(new WeakReference<View>(rootView));
        } else {
            rootView = convertView;
            holder = (AlarmViewHolder) rootView.getTag();
        }

        Alarm alarm = getItem(position);
        ImageLoader.getInstance().displayImage(alarm.getUser().getIcon(), holder.getProfileImage());
        holder.getCreated().setText(alarm.getCreated());
        // Content is parsed as HTML, so markup in it is rendered as styled text.
        holder.getContent().setText(Html.fromHtml(alarm.getContent()));

        return rootView;
    }
}
