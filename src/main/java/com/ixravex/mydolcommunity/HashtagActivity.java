/*
 * Hosts a HashtagFragment and reacts to the events it raises: post menus, navigation to post,
 * video, search and user screens, reaction and reply popups, and image downloads. setupFragment
 * installs the toolbar as the action bar with an up button and adds the fragment, passing the
 * launching intent's extras as its arguments. Each onEvent overload handles one event type and
 * reads the timeline, view or bundle that event carries.
 */
package com.ixravex.mydolcommunity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;

import com.ixravex.mydolcommunity.builder.TimelineBuilder;
import com.ixravex.mydolcommunity.builder.TimelineListBuilder;
import com.ixravex.mydolcommunity.builder.TimelineViewBuilder;
import com.ixravex.mydolcommunity.fragment.HashtagFragment;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.popup.ReactionPopup_;
import com.ixravex.mydolcommunity.popup.ReplyPopup_;
import com.ixravex.mydolcommunity.util.ImageDownloadUtil;

public class HashtagActivity extends BaseActivity {

    Toolbar toolbar;

    /**
     * toolbar must already be bound when this runs; the fragment goes into R.id.container under
     * the tag "HashtagFragment".
     */
    void setupFragment() {
        toolbar.setLogo(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportFragmentManager().beginTransaction().add(R.id.container, HashtagFragment.newBuilder().arg(getIntent().getExtras()).build(), "HashtagFragment").commit();
    }

    public void onEvent(TimelineViewBuilder data) {
        Timeline timeline = data.getTimeline();
        PopupMenu popupMenu = new PopupMenu(this, data.getView());
        // The post's user number is compared with the default user's to pick the menu for the
        // viewer's own posts or for others'.
        popupMenu.getMenuInflater().inflate(timeline.getUserNo() == User.getDefault().getUserNo() ? R.menu.timeline_config_mine : R.menu.timeline_config_user, popupMenu.getMenu());
        // The listener keeps this activity and the tapped timeline, so the chosen item acts on
        // that post.
        popupMenu.setOnMenuItemClickListener(new TimelineMenuClickListener(this, timeline));
        popupMenu.show();
    }

    public void onEvent(TimelineBuilder data) {
        // The event key selects the action; a key that matches none of the branches does nothing.
        String action = data.getKey();

        if ("TimelineFragment_ACTION_SHOW_POST".equals(action)) {
            Intent intent = PostActivity2_.builder(this).get();
            // The event bundle is copied into the intent extras, so the target screen gets
            // whatever the fragment put there.
            intent.putExtras(data.getBundle());
            startActivity(intent);
        } else if ("TimelineFragment_ACTION_SHOW_VIDEO".equals(action)) {
            Intent intent = VideoActivity2_.intentFor(this).get();
            intent.putExtras(data.getBundle());
            startActivity(intent);
        } else if ("TimelineFragment_ACTION_SEARCH".equals(action)) {
            Intent intent = SearchActivity2_.intentFor(this).get();
            intent.putExtras(data.getBundle());
            startActivity(intent);
        } else if ("TimelineFragment_ACTION_SHOW_REACTION".equals(action)) {
            ReactionPopup_.builder(this).setTimeline(data.getTimeline()).start();
        } else if ("TimelineFragment_ACTION_SHOW_REPLY".equals(action)) {
            ReplyPopup_.builder(this).setTimeline(data.getTimeline()).start();
        } else if ("TimelineFragment_ACTION_DOWNLOAD_IMAGE".equals(action)) {
            // The images to save are read from the "imageArr" parcelable list in the event bundle.
            ImageDownloadUtil.downloadImages(this, data.getBundle().getParcelableArrayList("imageArr"));
        }
    }

    public void onEvent(TimelineListBuilder data) {
        Intent intent = UserInfoActivity2_.intentFor(this).extra("user", (Parcelable) data.getBundle().getParcelable("user")).get();
        // From Lollipop, the tapped view is shared with the user screen under the transition name
        // "profile"; older versions start it without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, new Pair<View, String>(data.getView(), "profile")).toBundle());
        } else {
            startActivity(intent);
        }
    }
}
