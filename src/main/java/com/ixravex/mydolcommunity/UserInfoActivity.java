/*
 * Shows one user's profile: a list header with nickname, season points, ranking and images,
 * followed by that user's posts loaded page by page. setupViews needs user, inflater and the view
 * fields already set; it builds the header, footer and adapter, then binds the user and requests
 * the first page. loadTimeline sends the request and UserInfoResponseHandler fills the adapter.
 * The loading and endReached flags are shared by this class, that handler and
 * UserInfoRefreshListener. Scrolling recolors the toolbar and asks for older posts, and post menus
 * and builder events open other screens.
 */
package com.ixravex.mydolcommunity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixravex.mydolcommunity.adapter.TimelineAdapter;
import com.ixravex.mydolcommunity.builder.TimelineBuilder;
import com.ixravex.mydolcommunity.builder.TimelineListBuilder;
import com.ixravex.mydolcommunity.builder.TimelineViewBuilder;
import com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.popup.ReactionPopup_;
import com.ixravex.mydolcommunity.popup.ReplyPopup_;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.ImageDownloadUtil;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.view.ScrimInsetsFrameLayout;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements
        AbsListView.OnScrollListener {

    User user;

    LayoutInflater inflater;
    /**
     * Set by loadTimeline and cleared by the response handler's onFinish or by a pull-to-refresh,
     * so only one request is in flight at a time.
     */
    boolean loading = false;
    /**
     * Set when a response returns an empty list; after that, loadTimeline does nothing until
     * UserInfoRefreshListener clears it.
     */
    boolean endReached = false;

    ScrimInsetsFrameLayout scrimLayout;

    SwipeRefreshLayout swipeRefresh;

    ListView listView;

    Toolbar toolbar;

    View headerBackground;

    private View headerView;
    TextView nicknameView;
    TextView seasonPointView;
    TextView seasonRankingView;
    ImageView profileImageView;
    ImageView profileBgView;
    TextView moreRankingView;

    /**
     * Null until setupViews runs, which is why onScroll checks it before use.
     */
    TimelineAdapter timelineAdapter;

    View footerView;

    /**
     * Created on the first scroll and reused; it only serves to interpolate a color and is never
     * started here.
     */
    private ValueAnimator colorAnimator;

    void setupViews() {
        toolbar.setLogo(null);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // openExternalLink returns at once for a profile link on the app's own host; any other
        // link is opened outside and this activity closes here before the rest of setup is seen.
        openExternalLink();

        swipeRefresh.setColorSchemeResources(
                R.color.swipe_refresh_layout_color1,
                R.color.swipe_refresh_layout_color2,
                R.color.swipe_refresh_layout_color3,
                R.color.swipe_refresh_layout_color4);

        swipeRefresh.setOnRefreshListener(new UserInfoRefreshListener(this));

        headerView = inflater.inflate(R.layout.userinfo_headerview, null);
        // The header takes ListView position 0, so ListView counts include it while
        // timelineAdapter.getCount does not.
        listView.addHeaderView(headerView);

        nicknameView = (TextView) headerView.findViewById(R.id.nickname);
        seasonPointView = (TextView) headerView
                .findViewById(R.id.seasonPoint);
        seasonRankingView = (TextView) headerView
                .findViewById(R.id.seasonRanking);
        profileImageView = (ImageView) headerView
                .findViewById(R.id.profileImage);
        profileBgView = (ImageView) headerView.findViewById(R.id.profileBg);
        moreRankingView = (TextView) headerView
                .findViewById(R.id.moreRanking);

        moreRankingView.setOnClickListener(new MoreRankingClickListener(this));

        // Inflated against listView without attaching, so it gets list layout params; it stays
        // hidden until the response handler shows or collapses it.
        footerView = inflater.inflate(R.layout.loading_footerview, listView, false);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        timelineAdapter = new TimelineAdapter(this.getApplicationContext(), 0,
                new ArrayList<Timeline>());

        // A blank Timeline is the only entry until the first response arrives; a response for
        // cursor 0 clears the adapter and drops it.
        timelineAdapter.add(new Timeline());

        listView.setAdapter(timelineAdapter);
        listView.setOnScrollListener(this);

        bindUserInfo();
        loadTimeline(true, 0);
    }

    /**
     * Opens user.getUrl() in a browser when it is an http or https link and its host is not the
     * app's own; any other scheme shows a toast instead.
     */
    private void openExternalLink() {
        try {
            // A null URL makes Uri.parse throw NullPointerException, which ends in the retry_later
            // toast.
            Uri uri = Uri.parse(user.getUrl());

            String host = uri.getHost();

            // A link on either listed host returns before finish, so this screen stays open and
            // setup continues.
            if ("app.example".equals(host) || "m.app.example".equals(host))
                return;

            String scheme = uri.getScheme();
            // The scheme match ignores case; a link with no scheme gets the toast, since null
            // equals neither string.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(),
                        R.string.available_activity_is_null, Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(),
                    R.string.available_activity_is_null, Toast.LENGTH_SHORT)
                    .show();
        } catch (NullPointerException npe) {
            Toast.makeText(getApplicationContext(),
                    R.string.retry_later, Toast.LENGTH_SHORT)
                    .show();
        }
        // Reached on every other path, including both caught exceptions, so the activity finishes
        // after a browser launch or a toast.
        finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        updateToolbarOnScroll();

        // Loads only once the last visible position reaches totalItemCount - 2. With 22 items and
        // 10 visible, first 10 gives 20 >= 20 and returns; first 11 gives 20 >= 21, which is
        // false, so it loads.
        if (timelineAdapter == null || loading || totalItemCount - 2 >= firstVisibleItem + visibleItemCount) {
            return;
        }

        // Load older posts from the last real entry, skipping ads and recommendations.
        int count = timelineAdapter.getCount();
        // Checks adapter positions count-1 down to 1, so position 0 is never used as the cursor;
        // if every checked entry is ad or recommand, nothing loads.
        for (int i = 1; i < count; i++) {
            Timeline item = (Timeline) timelineAdapter.getItem(count - i);
            String link = item.getListType();

            // Entries whose link is "ad" or "recommand" have no usable time cursor; getListType
            // must not be null here.
            if (!link.equals("ad") && !link.equals("recommand")) {
                loadTimeline(false, item.getCreatedTime());
                return;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    private void updateToolbarOnScroll() {
        int statusBarHeight;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = 0;
        } else {
            statusBarHeight = DisplayUtil.getStatusBarHeight(getApplicationContext());
        }

        int toolbarHeight = toolbar.getHeight();
        // scrollRange is how far the header scrolls before reaching the toolbar; it must be
        // non-zero for the division below.
        int scrollRange = getResources().getDimensionPixelSize(R.dimen.appbar_x4) - statusBarHeight - toolbarHeight;

        // headerView.getTop() is 0 at rest and negative when scrolled up, so currentScroll falls
        // from scrollRange toward 0 and below.
        int currentScroll = headerView.getTop() + scrollRange;
        toolbar.setY(statusBarHeight);

        if (colorAnimator == null) {
            colorAnimator = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(),
                    0xFF4CBAB2, 0);
            colorAnimator.setDuration(100);
        }

        // The 100 ms animator works as a lookup. With scrollRange 300 and header top -150,
        // currentScroll is 150 and playPercent 50, giving the color halfway between 0xFF4CBAB2 and
        // 0. At rest the color is 0, and once fully scrolled it is 0xFF4CBAB2.
        int playPercent = currentScroll * 100 / scrollRange;
        colorAnimator.setCurrentPlayTime(playPercent < 0 ? 0 : playPercent);

        scrimLayout.setInsetForegroundColor((int) colorAnimator.getAnimatedValue());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (toolbarHeight != headerBackground.getHeight()) {
                headerBackground.getLayoutParams().height = toolbarHeight;
                headerBackground.requestLayout();
            }
            // Below LOLLIPOP the header background fades in instead, with alpha 0 at rest and 1
            // once currentScroll reaches 0.
            headerBackground.setAlpha(1f - (float) currentScroll / (float) scrollRange);
        } else {
            toolbar.setBackgroundColor((int) colorAnimator.getAnimatedValue());
            headerBackground.setAlpha(0f);
        }

        if (currentScroll <= 0) {
            toolbar.setTitle(user.getNickname());
        } else {
            toolbar.setTitle("");
        }
    }

    void onTimelineUpdated(Intent intent) {
        timelineAdapter.update((Timeline) intent.getParcelableExtra("timeline"));
        timelineAdapter.notifyDataSetChanged();
    }

    void onTimelineRemoved(Intent intent) {
        timelineAdapter.removeTimeline((Timeline) intent
                .getParcelableExtra("timeline"));
        timelineAdapter.notifyDataSetChanged();
    }

    /**
     * Removes every post by the author of the given one; iterating from the end keeps indexes
     * valid while removing.
     */
    void onTimelineDeleted(Intent intent) {
        int userNo = ((Timeline) intent
                .getParcelableExtra("timeline")).getUserNo();

        for (int i = timelineAdapter.getCount() - 1; i >= 0; i--) {
            if (((Timeline) timelineAdapter.getItem(i)).getUserNo() == userNo) {
                timelineAdapter
                        .removeTimeline((Timeline) timelineAdapter
                                .getItem(i));
            }
        }
        timelineAdapter.notifyDataSetChanged();
    }

    public void loadTimeline(boolean isRefresh, long targetTime) {
        // Both flags must be clear: a refresh clears them first, while scroll loads are skipped
        // during a request or after the end.
        if (loading || endReached)
            return;

        loading = true;

        RequestParams params = new RequestParams();
        String timestampString = String.valueOf(System
                .currentTimeMillis());
        // skey is the current time in milliseconds and mkey is Md5Util.md5 of a fixed prefix
        // joined to that same string, so both come from one timestamp.
        params.put("skey", timestampString);
        params.put("mkey",
                Md5Util.md5("YOUR_API_SALT" + timestampString));
        // ts is the cursor: 0 for a first load or refresh, otherwise the createdTime of the last
        // real post.
        params.put("ts", targetTime);
        params.put("is_refresh", isRefresh ? 1 : 0);
        params.put("uid", user.getUserKey());

        // isRefresh and targetTime also go to the handler, which uses them to choose between
        // replacing, prepending and appending.
        ApiClient.request(this.getApplicationContext(), "user",
                params, new UserInfoResponseHandler(this, this.getApplicationContext(),
                        "user", isRefresh, targetTime));
    }

    public void bindUserInfo() {
        // Runs at setup and again after each response replaces user, so the header reflects the
        // latest server data.
        setTitle(user.getNickname());

        // Any other exception, such as one from an unset view, is printed and skips the rest of
        // the binding.
        try {
            nicknameView.setText(user.getNickname());
            seasonPointView.setText(String.valueOf(user.getSeasonPoints()));
            seasonRankingView.setText(String.valueOf(user.getRanking()));
            try {
                DisplayImageOptions options = MelvoRaApplication
                        .createDisplayOptions(true, true)
                        .showImageOnLoading(R.drawable.profile_icon_default)
                        .showImageOnFail(R.drawable.profile_icon_default)
                        .displayer(new FadeInBitmapDisplayer2(100)).build();

                ImageLoader.getInstance().displayImage(user.getIcon(),
                        profileImageView, options);
            } catch (OutOfMemoryError e) {
                // Running out of memory while loading the icon clears the image cache; the icon is
                // left unset and binding goes on.
                ImageLoader.getInstance().clearMemoryCache();
            }

            try {
                DisplayImageOptions options = MelvoRaApplication
                        .createDisplayOptions(true, true)
                        .showImageOnLoading(R.drawable.profile_bg_default)
                        .showImageOnFail(R.drawable.profile_bg_default)
                        .displayer(new FadeInBitmapDisplayer(100)).build();

                ImageLoader.getInstance().displayImage(user.getBackground(),
                        profileBgView, options);
            } catch (OutOfMemoryError e) {
                ImageLoader.getInstance().clearMemoryCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void goBack() {
        onBackPressed();
    }

    void openMessages() {
        MessageActivity2_.builder(this).extra("user", user).start();
    }

    public void onEvent(TimelineViewBuilder builder) {
        Timeline timeline = builder.getTimeline();
        View anchorView = builder.getView();
        PopupMenu popupMenu = new PopupMenu(this, anchorView);
        MenuInflater inflater = popupMenu.getMenuInflater();

        // The current user's own posts get the owner menu with edit and delete.
        if (timeline.getUserNo() == User.getDefault().getUserNo()) {
            inflater.inflate(R.menu.timeline_config_mine, popupMenu.getMenu());

        } else {
            inflater.inflate(R.menu.timeline_config_user, popupMenu.getMenu());
        }

        // One listener serves both menu resources; ids absent from the inflated menu never reach
        // it.
        popupMenu
                .setOnMenuItemClickListener(new UserTimelinePopupListener(this,
                        timeline));

        popupMenu.show();
    }

    public void onEvent(TimelineBuilder builder) {
        String key = builder.getKey();

        // Keys are compared as literal strings, and an unmatched key does nothing; the three
        // screen keys forward the builder's bundle unchanged as extras.
        if ("TimelineFragment_ACTION_SHOW_POST".equals(key)) {
            Intent intent = PostActivity2_.builder(this).get();

            intent.putExtras(builder.getBundle());

            startActivity(intent);

        } else if ("TimelineFragment_ACTION_SHOW_VIDEO".equals(key)) {
            Intent intent = VideoActivity2_.intentFor(this).get();

            intent.putExtras(builder.getBundle());

            startActivity(intent);

        } else if ("TimelineFragment_ACTION_SEARCH".equals(key)) {
            Intent intent = SearchActivity2_.intentFor(this).get();

            intent.putExtras(builder.getBundle());

            startActivity(intent);

        } else if ("TimelineFragment_ACTION_SHOW_REACTION".equals(key)) {
            ReactionPopup_.builder(this).setTimeline(builder.getTimeline()).start();

        } else if ("TimelineFragment_ACTION_SHOW_REPLY".equals(key)) {
            ReplyPopup_.builder(this).setTimeline(builder.getTimeline()).start();

        } else if ("TimelineFragment_ACTION_DOWNLOAD_IMAGE".equals(key)) {
            // The bundle must carry the images under imageArr as a parcelable list.
            ImageDownloadUtil.downloadImages(this, builder.getBundle().getParcelableArrayList("imageArr"));
        }
    }

    public void onEvent(TimelineListBuilder builder) {
        // Opens another profile screen for the user taken from the bundle, using the same user
        // extra key as setUser.
        User user = builder.getBundle().getParcelable("user");
        UserInfoActivity2_.intentFor(this).extra("user", user).start();
    }
}
