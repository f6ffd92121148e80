/*
 * Handles item clicks in a post's popup menu by turning each menu id into an action on one
 * timeline post. Edit and report open screens with the post as the "data" extra; delete and hiding
 * a post or a user send the post to TimelineService with a "type" string naming the action.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.service.TimelineService;

class TimelineMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    final HashtagActivity activity;
    final Timeline timeline;

    TimelineMenuClickListener(HashtagActivity activity, Timeline timeline) {
        this.activity = activity;
        this.timeline = timeline;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // True tells PopupMenu the click was consumed; only an unknown id falls through to default
        // and returns false.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.edit:
                WriteActivity2_.intentFor(activity).extra("data", timeline).start();
                break;
            case R.id.delete: {
                // The service intent carries the action name under "type" and the post under
                // "data"; the two hide cases below use the same keys.
                Intent intent = new Intent(activity, TimelineService.class);
                intent.putExtra("type", "TimelineService.ACTION_DELETE_POST");
                intent.putExtra("data", timeline);
                activity.startService(intent);
                break;
            }
            case R.id.report:
                ReportActivity2_.intentFor(activity).extra("data", timeline).start();
                break;
            case R.id.hide_post: {
                Intent intent = new Intent(activity, TimelineService.class);
                intent.putExtra("type", "TimelineService.ACTION_PROHIBIT_POST");
                intent.putExtra("data", timeline);
                activity.startService(intent);
                break;
            }
            case R.id.hide_user: {
                Intent intent = new Intent(activity, TimelineService.class);
                intent.putExtra("type", "TimelineService.ACTION_PROHIBIT_USER");
                intent.putExtra("data", timeline);
                activity.startService(intent);
                break;
            }
            default:
                result = false;
        }
        return result;
    }

}
