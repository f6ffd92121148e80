package com.ixravex.mydolcommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

class TagSelectItemClickListener implements AdapterView.OnItemClickListener {

    final TagSelectFragment2 fragment;

    TagSelectItemClickListener(TagSelectFragment2 fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.gridView(i);
    }
}
