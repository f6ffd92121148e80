/*
 * Routes the items of one post's popup menu. Edit and report open WriteActivity2_ or
 * ReportActivity2_, while delete, hide post and hide user each send TimelineService an intent
 * whose type extra names the action. The post itself never changes here; each item only starts
 * another component.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.service.TimelineService;

/**
 * Menu handler for one timeline post shown in TimelineActivity; every action carries the post as the
 * "data" extra.
 */
class TimelinePopupListener implements PopupMenu.OnMenuItemClickListener {

    final TimelineActivity owner;
    final Timeline timeline;

    TimelinePopupListener(TimelineActivity owner, Timeline timeline) {
        this.owner = owner;
        this.timeline = timeline;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the five handled ids; any other id returns false, so the menu treats
        // the click as unhandled.
        switch (item.getItemId()) {
            case R.id.edit:
                WriteActivity2_.intentFor(owner)
                        .extra("data", timeline)
                        .start();
                return true;

            case R.id.delete:
                Intent deleteIntent = new Intent(owner,
                        TimelineService.class);
                deleteIntent
                        .putExtra("type", "TimelineService.ACTION_DELETE_POST");
                deleteIntent.putExtra("data", timeline);
                // Nothing in this listener removes the post from a list; it only hands the request
                // to the service.
                owner.startService(deleteIntent);
                return true;

            case R.id.hide_post:
                Intent prohibitPostIntent = new Intent(owner,
                        TimelineService.class);
                prohibitPostIntent.putExtra("type",
                        "TimelineService.ACTION_PROHIBIT_POST");
                prohibitPostIntent.putExtra("data", timeline);
                owner.startService(prohibitPostIntent);
                return true;

            case R.id.hide_user:
                Intent prohibitUserIntent = new Intent(owner,
                        TimelineService.class);
                prohibitUserIntent
                        .putExtra("type", "TimelineService.ACTION_PROHIBIT_USER");
                prohibitUserIntent.putExtra("data", timeline);
                owner.startService(prohibitUserIntent);
                return true;

            case R.id.report:
                ReportActivity2_.intentFor(owner)
                        .extra("data", timeline)
                        .start();
                return true;

            default:
                return false;

        }
    }
}
