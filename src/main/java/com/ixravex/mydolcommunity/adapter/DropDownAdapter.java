/*
 * Drives a drop-down selector. The collapsed view shows the shared selection string as its title,
 * with the item at the given position as its subtitle. Each entry in the open list is a freshly
 * inflated text row with a pressed-state background. The selection text comes in through
 * setSelection and is read on every getView call.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;

public class DropDownAdapter extends ArrayAdapter<String> {
    private int layoutId;
    private LayoutInflater inflater;
    /**
     * Stays null until setSelection is called, and the collapsed title then shows no text.
     */
    private String selection;

    public DropDownAdapter(Context context, int layoutId, String[] items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
        inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Inflated anew on each call without reusing convertView, so every open-list entry is a
        // new view.
        TextView title = (TextView) inflater.inflate(R.layout.actionbar_dropdown_item, parent, false);
        title.setText(getItem(position));
        title.setBackgroundResource(R.drawable.button_pressed_dark);
        return title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        View rootView;
        if (convertView == null) {
            rootView = inflater.inflate(layoutId, parent, false);
            holder = new DropDownViewHolder(this, rootView);
            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (DropDownViewHolder) rootView.getTag();
        }

        // The title comes from the shared selection, not from the position, so every collapsed row
        // shows the same title.
        holder.getTitle().setText(selection);
        holder.getSubtitle().setText(getItem(position));

        return rootView;
    }
}
