package com.ixravex.mydolcommunity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.TagListAdapter;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.pojo.IconItem;
import com.ixravex.mydolcommunity.pojo.User;

import java.util.ArrayList;

/**
 * Drawer built from the drawer_view2 layout (its views are bound by DrawerView2_): the user's
 * profile on top and the subscribed tags below. Taps are reported to the DrawerItemListener with
 * the same tags DrawerView uses.
 */
public class BaseDrawerView extends ScrimInsetsFrameLayout {

    ListView tagList;
    ImageView profileImage;
    TimelineClickableIcon configIcon;
    TextView profileNickname;
    ImageView profileBg;
    TagListAdapter tagAdapter;
    DrawerItemListener listener;

    public BaseDrawerView(Context context) {
        super(context);
    }

    public BaseDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * refresh uses every bound field, so this must only run once they are set.
     */
    void initViews() {
        refresh();
    }

    /** Shows the current user's nickname, pictures and subscribed tags. */
    public void refresh() {
        User user = User.getDefault();
        profileNickname.setText(user.getNickname());
        // If a picture fails to load, the default profile picture is shown instead.
        ImageLoader.getInstance().displayImage(user.getIcon(), profileImage,
                MelvoRaApplication.createDefaultDisplayOptions()
                        .showImageOnFail(R.drawable.profile_icon_default).build());
        ImageLoader.getInstance().displayImage(user.getBackground(), profileBg,
                MelvoRaApplication.createDefaultDisplayOptions()
                        .showImageOnFail(R.drawable.profile_bg_default).build());

        ArrayList<IconItem> items = new ArrayList<IconItem>();
        // split drops trailing empty parts, so "a,b," gives two tags; an empty string still gives
        // one empty tag.
        for (String tag : user.getTags().split(",")) {
            items.add(new IconItem(tag, R.drawable.ic_unfollow));
        }
        // A new adapter each time; TagItemClickListener reads tags from this field, so it must
        // stay the one set on tagList.
        tagAdapter = new TagListAdapter(getContext(), R.layout.drawer_tag_list_item, items);
        tagList.setAdapter(tagAdapter);
    }
}
