/*
 * On a tap in the tag list, reads the tag of the adapter item at the tapped position. It sends
 * that tag under the key "tag" to DrawerView2_'s listener as the "OnDrawerListener.TAG" item.
 */
package com.ixravex.mydolcommunity.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerView2_ view;

    TagItemClickListener(DrawerView2_ view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", view.tagAdapter.getItem(position).getTag());
        view.listener.onDrawerItemClick("OnDrawerListener.TAG", bundle);
    }
}
