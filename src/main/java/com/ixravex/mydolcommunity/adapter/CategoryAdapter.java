/*
 * Binds category items into list rows that show a title and a count. When the list passes a row
 * back, the row and the CategoryViewHolder stored in its tag are reused. Each newly inflated row
 * is also remembered through a weak reference, so onComplete can pass every row still alive to
 * ViewRecycler.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.pojo.MyActivityItem;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<MyActivityItem> implements ActionCallback {

    private Context context;
    private LayoutInflater inflater;
    private int resource;

    /**
     * Weak references let rows the list has dropped be garbage collected; for those, get() returns
     * null, and onComplete passes that null on as it is.
     */
    private List<WeakReference<View>> recycledViews = new ArrayList<WeakReference<View>>();

    public CategoryAdapter(Context context, int resource, ArrayList<MyActivityItem> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;

        this.inflater = (LayoutInflater)this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> view : recycledViews) {
            ViewRecycler.recycle(view.get());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;

        // A new row stores its holder as the view tag, and the cast in the else branch relies on
        // every row having been created in this branch.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            holder = new CategoryViewHolder(this, convertView);
            convertView.setTag(holder);
            recycledViews.add(new WeakReference<View>(convertView));
        } else {
            holder = (CategoryViewHolder)convertView.getTag();
        }

        TextView title = holder.getTitle();
        title.setText(getItem(position).getTitle());

        TextView count = holder.getCountView();
        count.setText(getItem(position).getCount());

        return convertView;
    }
}
