package com.ixravex.mydolcommunity.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.DisplayUtil;

/**
 * Rows of a post's "more" menu: edit and delete for the user's own post, hide and report for
 * others. A tapped row closes the popup with RESULT_OK, the extras it was given and the row's
 * menu id under "menu".
 */
public class MoreMenuView extends LinearLayout implements View.OnClickListener {

    final MoreMenuActivity activity;
    private Bundle extras;

    public MoreMenuView(MoreMenuActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.more_menu_bg);
    }

    public void bind(Bundle extras) {
        this.extras = extras;
        removeAllViews();

        Timeline timeline = extras.getParcelable("data");
        boolean mine = timeline != null && timeline.getStatus() == User.getDefault().getUserNo();
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        activity.getMenuInflater().inflate(mine ? R.menu.timeline_config_mine : R.menu.timeline_config_user, menu);

        int padding = DisplayUtil.dpToPx(getResources(), 16);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(getResources().getColor(R.color.drawer_text_color));
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundResource(R.drawable.button_pressed_dark);
            row.setOnClickListener(this);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        Intent result = new Intent();
        result.putExtras(extras);
        result.putExtra("menu", v.getId());
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
