/*
 * Click handler for the popup that UserInfoActivity shows on a post, for either the own-post or
 * the other-user menu. Edit and report open WriteActivity2_ or ReportActivity2_ with the post as
 * data. Delete, hide post and hide user each start TimelineService with a type string and the same
 * post.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.service.TimelineService;

class UserTimelinePopupListener implements PopupMenu.OnMenuItemClickListener {

    final UserInfoActivity owner;
    final Timeline timeline;

    UserTimelinePopupListener(UserInfoActivity owner, Timeline timeline) {
        this.owner = owner;
        this.timeline = timeline;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handled ids return true; unknown ids return false, leaving the click unhandled.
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
                // Starting the service is the only effect here; the shown list is not touched.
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
