/*
 * Extends IconAdapter's rows for a tag list. After the parent builds or reuses the row, this adds
 * the tag glyph from a drawable, shows the item's icon, and makes tapping the icon ask the server
 * to remove that tag.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.pojo.IconItem;

import java.util.ArrayList;

public class TagListAdapter extends IconAdapter {

    public TagListAdapter(Context context, int resource, ArrayList<IconItem> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);

        IconViewHolder holder = (IconViewHolder)convertView.getTag();
        IconItem item = getItem(position);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_tag,
                    (ImageView)holder.rootView.findViewById(R.id.tag));

        TimelineClickableIcon icon = (TimelineClickableIcon)holder.getIcon();
        icon.showImage(item.getIcon());
        // A new listener on every bind ties the tap to the item now in this row, not to the item a
        // reused row showed before.
        holder.getIcon().setOnClickListener(new TagRemoveClickListener(this, item));
        return convertView;
    }
}
