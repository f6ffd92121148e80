/*
 * Builds a navigation drawer entirely in code: a header showing the current user's picture,
 * background, nickname, season points and ranking, then a list whose fixed top row holds notice
 * and attendance entries, followed by one row per user tag. The constructor registers a broadcast
 * receiver and builds every child view. updateUser later fills the views from User.getDefault()
 * and turns on the entries that need a user. Clicks on header views, fixed rows or tag rows become
 * a key string plus an optional Bundle passed to the registered DrawerItemListener. onComplete
 * unregisters the receiver and must run exactly once per instance.
 */
package com.ixravex.mydolcommunity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.TagListAdapter;
import com.ixravex.mydolcommunity.builder.TimelineListBuilder;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2;
import com.ixravex.mydolcommunity.icon.TimelineClickableIcon;
import com.ixravex.mydolcommunity.pojo.IconItem;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the header views and fixed rows, its own item listener for
 * the tag list, and an ActionCallback whose onComplete releases the receiver.
 */
public class DrawerView extends ScrimInsetsFrameLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, ActionCallback {

    /**
     * Held so that layout building, image loading and receiver unregistering all use the same
     * Context that registered the receiver.
     */
    private Context context;

    /**
     * Carries view id 1, which the tag list uses as its BELOW anchor, so the list starts under the
     * header.
     */
    private ImageView profileBackground;

    /**
     * Covers the same area as profileBackground and draws its own background over it; the profile
     * controls are placed inside it.
     */
    private RelativeLayout profileLayout;
    private ImageView profileIcon;
    private TimelineClickableIcon settingsIcon;
    private AutoResizeTextView nameText;
    private AutoResizeTextView pointText;
    private AutoResizeTextView rankingText;
    private AutoResizeTextView pointValueText;
    private AutoResizeTextView rankingValueText;

    private TextView noticeText;
    private TextView attendanceText;
    private ImageView noticeIcon;
    private ImageView attendanceIcon;

    private ListView tagList;
    /**
     * Created on the first updateUser call that finds a user, then reused. Until then the list
     * shows only its header row.
     */
    private TagListAdapter tagAdapter;

    /**
     * Registered in the constructor for the "MY_INFO_CHANGED" action and unregistered only in
     * onComplete.
     */
    private BroadcastReceiver infoReceiver  = new InfoChangeReceiver(this);

    /**
     * Set through setOnDrawerListener. onClick and onItemClick call it directly, so it must be set
     * before the drawer can receive a click.
     */
    private DrawerItemListener listener;

    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the receiver registration and layout building
     * happen once for every creation path.
     */
    public DrawerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Each DrawerView instance registers its own receiver, and each needs a matching
        // onComplete call to unregister it.
        context.registerReceiver(infoReceiver, new IntentFilter("MY_INFO_CHANGED"));

        initLayout();
        // Android's setOnClickListener makes the view clickable even when the listener is null.
        // The drawer therefore consumes taps on its empty areas instead of passing them to the
        // content behind it.
        setOnClickListener(null);
    }

    /**
     * Numeric view ids are assigned here and are shared by the RelativeLayout rules and by the
     * switch in onClick. Changing an id means updating both places.
     */
    private void initLayout() {
        int statusBarHeight = 0;
        // From Lollipop on, the header is made taller by the status bar height so it extends under
        // the status bar. On older versions the extra height stays 0.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            statusBarHeight = DisplayUtil.getStatusBarHeight(context);

        int drawerWidth = getResources().getDimensionPixelSize(R.dimen.drawer_width);
        // Multiplication runs before the shift, giving drawerWidth * 9 / 16, a 16:9 header. For
        // example, a 320 px drawer gives 2880 >> 4 = 180 px.
        int headerHeight = drawerWidth * 9 >> 4;

        RelativeLayout.LayoutParams profileBackgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight + statusBarHeight
        );
        profileBackground = new ImageView(context);
        profileBackground.setLayoutParams(profileBackgroundParams);
        profileBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        profileBackground.setMaxWidth(drawerWidth);
        profileBackground.setMaxHeight(headerHeight + statusBarHeight);
        // Id 1 is the anchor for the tag list's BELOW rule further down.
        profileBackground.setId(1);
        addView(profileBackground);

        int layoutPadding = DisplayUtil.dpToPx(getResources(), 10);
        RelativeLayout.LayoutParams profileLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight + statusBarHeight
        );
        profileLayout = new RelativeLayout(context);
        profileLayout.setLayoutParams(profileLayoutParams);
        profileLayout.setBackgroundResource(R.drawable.profile_layout_bg);
        // The top padding adds the status bar height, so the header content begins below the
        // status bar while the background still fills the area behind it.
        profileLayout.setPadding(layoutPadding, layoutPadding + statusBarHeight, layoutPadding, layoutPadding);
        addView(profileLayout);

        // Subtraction binds tighter than shift, so this is (headerHeight - 2 * padding) / 2. With
        // a 180 px header and 20 px padding this gives (180 - 40) >> 1 = 70 px.
        int iconSize = headerHeight - (layoutPadding << 1) >> 1;
        RelativeLayout.LayoutParams profileIconParams = new RelativeLayout.LayoutParams(
                iconSize, iconSize
        );
        profileIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        profileIcon = new ImageView(context);
        profileIcon.setLayoutParams(profileIconParams);
        profileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        profileIcon.setPadding(DisplayUtil.dpToPx(getResources(), 3), 0, DisplayUtil.dpToPx(getResources(), 3), DisplayUtil.dpToPx(getResources(), 6));
        profileIcon.setId(2);
        profileIcon.setOnClickListener(this);
        profileLayout.addView(profileIcon);

        // With a 180 px header the settings icon is 30 px square, pinned to the top right of the
        // padded header.
        int settingSize = headerHeight / 6;
        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(settingSize, settingSize);
        settingsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingsIcon = new TimelineClickableIcon(context);
        settingsIcon.setLayoutParams(settingsParams);
        settingsIcon.setImageResource(R.drawable.settings);
        settingsIcon.setId(3);
        settingsIcon.setOnClickListener(this);
        // Stays disabled until updateUser finds a current user; the notice and attendance rows
        // follow the same rule.
        settingsIcon.setEnabled(false);
        profileLayout.addView(settingsIcon);
        // A word over the placeholder picture, as wide as it needs, at the same right edge.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(settingsParams);
        labelParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        profileLayout.addView(DisplayUtil.iconLabel(context, R.string.my_config), labelParams);

        // Each text row is a third of the icon size; a 70 px icon gives 23 px rows after integer
        // division.
        int itemHeight = iconSize / 3;
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight
        );
        // Placed under the profile icon (id 2); the stat labels then stack under this (id 5).
        nameParams.addRule(RelativeLayout.BELOW, 2);
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameText = new AutoResizeTextView(context);
        nameText.setLayoutParams(nameParams);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameText.setTextColor(Color.WHITE);
        nameText.setTypeface(null, Typeface.BOLD);
        nameText.setGravity(Gravity.CENTER);
        nameText.setOnClickListener(this);
        nameText.setId(5);
        profileLayout.addView(nameText);

        // Two half-width columns: points on the left, ranking on the right. A 320 px drawer gives
        // 160 px each.
        int dataTextWidth = drawerWidth >> 1;
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(dataTextWidth, itemHeight);
        pointParams.addRule(RelativeLayout.BELOW, 5);
        pointText = new AutoResizeTextView(context);
        pointText.setLayoutParams(pointParams);
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        pointText.setTextColor(getResources().getColor(R.color.white_alpha_87));
        pointText.setText(R.string.season_point);
        pointText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointText.setSingleLine();
        pointText.setOnClickListener(this);
        pointText.setId(6);
        profileLayout.addView(pointText);

        RelativeLayout.LayoutParams rankingParams = new RelativeLayout.LayoutParams(dataTextWidth, itemHeight);
        // Sits right of the point label (id 6) on the same row under the name, forming the right
        // column.
        rankingParams.addRule(RelativeLayout.RIGHT_OF, 6);
        rankingParams.addRule(RelativeLayout.BELOW, 5);
        rankingText = new AutoResizeTextView(context);
        rankingText.setLayoutParams(rankingParams);
        rankingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rankingText.setTextColor(getResources().getColor(R.color.white_alpha_87));
        rankingText.setText(R.string.season_ranking);
        rankingText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rankingText.setSingleLine();
        rankingText.setOnClickListener(this);
        rankingText.setId(7);
        profileLayout.addView(rankingText);

        RelativeLayout.LayoutParams pointValueParams = new RelativeLayout.LayoutParams(dataTextWidth, itemHeight);
        pointValueParams.addRule(RelativeLayout.BELOW, 6);
        pointValueText = new AutoResizeTextView(context);
        pointValueText.setLayoutParams(pointValueParams);
        pointValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pointValueText.setTextColor(getResources().getColor(R.color.white_alpha_54));
        pointValueText.setOnClickListener(this);
        pointValueText.setSingleLine();
        pointValueText.setGravity(Gravity.CENTER);
        pointValueText.setId(8);
        profileLayout.addView(pointValueText);

        RelativeLayout.LayoutParams rankingValueParams = new RelativeLayout.LayoutParams(dataTextWidth, itemHeight);
        rankingValueParams.addRule(RelativeLayout.BELOW, 6);
        // The values row repeats the label columns: point value under the point label, ranking
        // value right of the point value (id 8).
        rankingValueParams.addRule(RelativeLayout.RIGHT_OF, 8);
        rankingValueText = new AutoResizeTextView(context);
        rankingValueText.setLayoutParams(rankingValueParams);
        rankingValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rankingValueText.setTextColor(getResources().getColor(R.color.white_alpha_54));
        rankingValueText.setGravity(Gravity.CENTER);
        rankingValueText.setSingleLine();
        rankingValueText.setOnClickListener(this);
        rankingValueText.setId(9);
        profileLayout.addView(rankingValueText);

        // This vertical line runs from the top of the point row to the bottom of the value row
        // and is centred between the two columns.
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(getResources(), 1), RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top and bottom alignment rules override the MATCH_PARENT height. The 13 px top
        // margin and 8 px bottom margin then shorten the line inside that span.
        dividerParams.addRule(RelativeLayout.ALIGN_BOTTOM, 8);
        dividerParams.addRule(RelativeLayout.ALIGN_TOP, 6);
        dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dividerParams.topMargin = DisplayUtil.dpToPx(getResources(), 13);
        dividerParams.bottomMargin = DisplayUtil.dpToPx(getResources(), 8);
        View dataTextDivider = new View(context);
        dataTextDivider.setLayoutParams(dividerParams);
        dataTextDivider.setBackgroundColor(getResources().getColor(R.color.white_alpha_87));
        profileLayout.addView(dataTextDivider);

        // Becomes the list's header view, so the notice and attendance rows scroll together with
        // the tags.
        RelativeLayout listLayout = new RelativeLayout(context);
        listLayout.setBackgroundColor(Color.WHITE);
        // One shared 48 dp height, so each icon lines up vertically with its text row.
        final int groupHeight = DisplayUtil.dpToPx(getResources(), 48);
        RelativeLayout.LayoutParams noticeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, groupHeight);
        noticeTextParams.topMargin = DisplayUtil.dpToPx(getResources(), 8);
        noticeText = new TextView(context);
        noticeText.setLayoutParams(noticeTextParams);
        noticeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        noticeText.setTextColor(getResources().getColor(R.color.drawer_text_color));
        noticeText.setText(context.getString(R.string.notice));
        noticeText.setGravity(Gravity.CENTER_VERTICAL);
        // The 72 dp left padding leaves room for the 20 dp icon laid at a 16 dp left margin in the
        // same area.
        noticeText.setPadding(DisplayUtil.dpToPx(getResources(), 72), 0, DisplayUtil.dpToPx(getResources(), 16), 0);
        noticeText.setOnClickListener(this);
        // Disabled until updateUser finds a user, so taps do nothing before then.
        noticeText.setEnabled(false);
        noticeText.setBackgroundResource(R.drawable.button_pressed_dark);
        noticeText.setId(10);
        listLayout.addView(noticeText);

        RelativeLayout.LayoutParams noticeIconParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(getResources(), 20), groupHeight
        );
        noticeIconParams.leftMargin = DisplayUtil.dpToPx(getResources(), 16);
        noticeIconParams.topMargin = DisplayUtil.dpToPx(getResources(), 8);
        noticeIcon = new ImageView(context);
        noticeIcon.setLayoutParams(noticeIconParams);
        noticeIcon.setImageResource(R.drawable.notice);
        listLayout.addView(noticeIcon);

        RelativeLayout.LayoutParams attendanceTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, groupHeight);
        // Stacked under the notice row (id 10). Its icon uses the same BELOW rule to share the
        // row.
        attendanceTextParams.addRule(RelativeLayout.BELOW, 10);
        attendanceText = new TextView(context);
        attendanceText.setLayoutParams(attendanceTextParams);
        attendanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        attendanceText.setTextColor(getResources().getColor(R.color.drawer_text_color));
        attendanceText.setText(context.getString(R.string.attendance));
        attendanceText.setGravity(Gravity.CENTER_VERTICAL);
        attendanceText.setPadding(DisplayUtil.dpToPx(getResources(), 72), 0, DisplayUtil.dpToPx(getResources(), 16), 0);
        attendanceText.setOnClickListener(this);
        attendanceText.setEnabled(false);
        attendanceText.setBackgroundResource(R.drawable.button_pressed_dark);
        attendanceText.setId(12);
        listLayout.addView(attendanceText);

        RelativeLayout.LayoutParams attendanceIconParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(getResources(), 20), groupHeight
        );
        attendanceIconParams.addRule(RelativeLayout.BELOW, 10);
        attendanceIconParams.leftMargin = DisplayUtil.dpToPx(getResources(), 16);
        attendanceIcon = new ImageView(context);
        attendanceIcon.setLayoutParams(attendanceIconParams);
        attendanceIcon.setImageResource(R.drawable.attendance);
        listLayout.addView(attendanceIcon);

        RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getResources(), 1)
        );
        dividerParams2.addRule(RelativeLayout.BELOW, 12);
        dividerParams2.topMargin = DisplayUtil.dpToPx(getResources(), 8);
        View groupDivider1 = new View(context);
        groupDivider1.setLayoutParams(dividerParams2);
        groupDivider1.setBackgroundColor(getResources().getColor(R.color.bar_color));
        groupDivider1.setId(13);
        listLayout.addView(groupDivider1);

        RelativeLayout.LayoutParams dividerParams3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getResources(), 8)
        );
        dividerParams3.addRule(RelativeLayout.BELOW, 13);
        View groupDivider2 = new View(context);
        groupDivider2.setLayoutParams(dividerParams3);
        groupDivider2.setBackgroundColor(getResources().getColor(R.color.timeline_background));
        listLayout.addView(groupDivider2);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Asks to be positioned under the header background (id 1) instead of under the
        // overlapping profile layout.
        listParams.addRule(RelativeLayout.BELOW, 1);
        tagList = new ListView(context);
        tagList.setLayoutParams(listParams);
        tagList.setVerticalScrollBarEnabled(false);
        // A transparent 1 px divider leaves a thin gap between rows, through which the list
        // background colour shows.
        tagList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        tagList.setDividerHeight(1);
        tagList.setCacheColorHint(Color.TRANSPARENT);
        tagList.setBackgroundColor(getResources().getColor(R.color.timeline_background));
        // Below Lollipop, tapped rows use the same pressed drawable as the notice and attendance
        // rows. Newer versions keep the default selector.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tagList.setSelector(R.drawable.button_pressed_dark);
        }
        // Adding the header shifts tag rows by one position, which onItemClick accounts for.
        tagList.addHeaderView(listLayout);
        tagList.setOnItemClickListener(this);
        addView(tagList);
    }

    @Override
    public void onComplete() {
        // Undoes the constructor's registration. A second call, or a call on an instance whose
        // receiver is already gone, makes unregisterReceiver throw IllegalArgumentException.
        context.unregisterReceiver(infoReceiver);
    }

    /**
     * Refreshes every user-dependent view. With no current user it changes nothing, so earlier
     * values and disabled states stay as they are.
     */
    public void updateUser() {
        User user = User.getDefault();

        if(user != null) {
            settingsIcon.setEnabled(true);
            noticeText.setEnabled(true);
            attendanceText.setEnabled(true);

            nameText.setText(user.getNickname());
            pointValueText.setText(String.valueOf(user.getSeasonPoints()));
            rankingValueText.setText(String.valueOf(user.getRanking()));

            // The tags come as one comma-separated string. An empty string still splits into one
            // element, producing a single row with an empty tag.
            String[] tags = user.getTags().split(",");
            // The first call builds the adapter. Later calls refill the same adapter, so the list
            // keeps its adapter and header.
            if(tagAdapter == null){
                ArrayList<IconItem> items = new ArrayList<>();
                for(String tag : tags) {
                    items.add(new IconItem(tag, R.drawable.ic_unfollow));
                }
                tagAdapter = new TagListAdapter(context, R.layout.drawer_tag_list_item, items);
                tagList.setAdapter(tagAdapter);
            } else {
                // Clearing before adding makes the rows mirror the new tag string exactly, with no
                // leftovers from the previous user data.
                tagAdapter.clear();
                for(String tag : tags) {
                    tagAdapter.add(new IconItem(tag, R.drawable.ic_unfollow));
                }
                tagAdapter.notifyDataSetChanged();
            }

            // The profile picture shows the default icon while loading and on failure, fading in
            // over 100 ms through the app's own displayer.
            try{
                DisplayImageOptions options = MelvoRaApplication.createUnresetDisplayOptions(true, true)
                        .showImageOnLoading(R.drawable.profile_icon_default)
                        .showImageOnFail(R.drawable.profile_icon_default)
                        .displayer(new FadeInBitmapDisplayer2(100))
                        .build();
                ImageLoader.getInstance().displayImage(user.getIcon(), profileIcon, options);
            } catch (OutOfMemoryError e) {
                ImageLoader.getInstance().clearMemoryCache();
            }

            try {
                DisplayImageOptions options2 = MelvoRaApplication.createUnresetDisplayOptions(true, true)
                        .showImageOnLoading(R.drawable.profile_bg_default)
                        .showImageOnFail(R.drawable.profile_bg_default)
                        .displayer(new FadeInBitmapDisplayer(100))
                        .build();
                ImageLoader.getInstance().displayImage(user.getBackground(), profileBackground, options2);
            } catch (OutOfMemoryError e) {
                ImageLoader.getInstance().clearMemoryCache();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids come from initLayout. Both profile icon and name open the profile, and all four stat
        // views lead to the ranking.
        switch (v.getId()) {
            case 2:
            case 5:
                Bundle userBundle = new Bundle();
                // The current user goes into the bundle posted on the EventBus, along with the
                // profile icon view and the show-profile key. The listener is then notified
                // separately.
                userBundle.putParcelable("user", User.getDefault());

                EventBus.getDefault().post(TimelineListBuilder.create3()
                        .setView(profileIcon)
                        .setKey("TimelineFragment_ACTION_SHOW_PROFILE")
                        .mergeBundle(userBundle));
                listener.onDrawerItemClick("OnDrawerListener.USER", null);
                break;
            case 3:
                listener.onDrawerItemClick("OnDrawerListener.Profile", null);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                listener.onDrawerItemClick("OnDrawerListener.RANKING", null);
                break;
            case 10:
                Bundle bundle = new Bundle();
                // The notice entry passes a fixed hashtag, so the listener can open that tag's
                // posts.
                bundle.putString("hashtag", "#notice_wo");

                listener.onDrawerItemClick("OnDrawerListener.NOTICE", bundle);
                break;
            case 12:
                listener.onDrawerItemClick("OnDrawerListener.ATTENDANCE", null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row has no tag item behind it
        if (position < tagList.getHeaderViewsCount()) {
            return;
        }

        // Positions count the header row. With one header, position 1 is adapter item 0, and
        // position 3 is item 2.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tagAdapter.getItem(position - 1).getTag());

        listener.onDrawerItemClick("OnDrawerListener.TAG", bundle);
    }

    /**
     * Replaces any previous listener; the drawer holds only one at a time.
     */
    public void setOnDrawerListener(DrawerItemListener listener) {
        this.listener = listener;
    }
}
