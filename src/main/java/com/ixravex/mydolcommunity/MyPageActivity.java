/*
 * Profile screen built on one ListView with a profile header and four tabs, each of which swaps
 * the list adapter. The tabs show activity counts, a paged point history, a separate message
 * screen and settings. Tapping the header images starts a pick, then a crop into tempFile, then an
 * upload through ApiClient, and a nickname dialog leads to updateNickname. Every scroll recolors
 * the toolbar and status area and pins the floating tab bar; on the points tab it also requests
 * the next page. The isLoading and isLastPage flags are shared with PointListResponseHandler,
 * which clears and sets them.
 */
package com.ixravex.mydolcommunity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ixravex.mydolcommunity.adapter.CategoryAdapter;
import com.ixravex.mydolcommunity.adapter.PointHistoryAdapter;
import com.ixravex.mydolcommunity.adapter.SettingsAdapter;
import com.ixravex.mydolcommunity.builder.BuilderHolder;
import com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2;
import com.ixravex.mydolcommunity.pojo.MyActivityItem;
import com.ixravex.mydolcommunity.pojo.NotificationBuilder;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.AppInfoUtils;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.InquiryUtils;
import com.ixravex.mydolcommunity.view.ScrimInsetsFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 마이돌 프로필 화면 구현
 */
public class MyPageActivity extends BaseActivity implements AbsListView.OnScrollListener {
    ListView listView;

    ScrimInsetsFrameLayout scrimLayout;

    Toolbar toolbar;

    View statusBarBackground;

    RelativeLayout floatingLayout;

    TextView myActivityTab;

    TextView myPointTab;

    TextView myMessageTab;

    TextView myConfigTab;

    private CategoryAdapter activityAdapter;
    PointHistoryAdapter pointAdapter;
    SettingsAdapter settingsAdapter;

    private View headerView;
    private TextView nicknameView, emailView;
    private ImageView profileImageView, profileBgView;
    /**
     * Loading indicator. It is attached only on the points tab: selectTab removes it and
     * PointListResponseHandler removes it once an empty page arrives.
     */
    View footerView;

    // 이미지 업로드를 위해 필요한 변수들
    private File tempFile;

    // 콘텐츠를 구분하기 위한 변수
    private int currentTab = -1; // 활동 1, 포인트 2, 쪽지 3, 설정 4
    /**
     * Created lazily in updateHeaderLayout and never started. It is only scrubbed with
     * setCurrentPlayTime so that its value tracks the scroll position.
     */
    private ValueAnimator colorAnimator;

    /**
     * One listener instance is shared by every clickable header view, and it tells them apart by
     * view id.
     */
    private View.OnClickListener clickListener = new MyPageHeaderClickListener(this);

    /**
     * Needs listView, toolbar and the tab views assigned before it runs. The header must exist
     * before bindUserInfo fills it, and before selectTab loads the first tab.
     */
    void setupViews() {
        // 액션버튼을 설정
        toolbar.setLogo(null);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setTitle("");

        // 리스트뷰의 헤더를 설정
        headerView = getLayoutInflater().inflate(R.layout.profile_header, null);
        profileImageView = (ImageView) headerView.findViewById(R.id.profileImage);
        profileImageView.setOnClickListener(clickListener);
        profileBgView = (ImageView) headerView.findViewById(R.id.profileBg);
        profileBgView.setOnClickListener(clickListener);
        nicknameView = (TextView) headerView.findViewById(R.id.nickname);
        nicknameView.setOnClickListener(clickListener);
        emailView = (TextView) headerView.findViewById(R.id.email);

        ImageView editImage = (ImageView) headerView.findViewById(R.id.profileImageEdit);
        editImage.setOnClickListener(clickListener);
        ImageLoader.getInstance().displayImage("drawable://2130837658", editImage);

        editImage = (ImageView) headerView.findViewById(R.id.profileBgEdit);
        editImage.setOnClickListener(clickListener);
        ImageLoader.getInstance().displayImage("drawable://2130837658", editImage);

        editImage = (ImageView) headerView.findViewById(R.id.nicknameEdit);
        editImage.setOnClickListener(clickListener);
        ImageLoader.getInstance().displayImage("drawable://2130837659", editImage);

        headerView.findViewById(R.id.nicknameEdit).setOnClickListener(clickListener);
        headerView.findViewById(R.id.profileBgEdit).setOnClickListener(clickListener);
        headerView.findViewById(R.id.profileImageEdit).setOnClickListener(clickListener);
        // The header is added as not selectable and takes list position 0, so item positions seen
        // by click listeners are shifted by one.
        listView.addHeaderView(headerView, null, false);
        listView.setOnScrollListener(this);
        // 스크롤을 했을 때 오버스크롤을 적용하지 않도록
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);

        // 푸터를 생성, 페이지 처리가 된 데이터를 불러올 때 사용
        footerView = getLayoutInflater().inflate(R.layout.loading_footerview, listView, false);

        // 유저 정보 입력
        bindUserInfo();

        // my page 탭 선택
        selectTab(myActivityTab);
    }

    /**
     * Uploads the file that cropProfileImage pointed tempFile at, so the crop step must run first.
     */
    void uploadProfileIcon(int resultCode) {
        if (resultCode == RESULT_OK) {
            try {
                RequestParams params = new RequestParams();

                // RequestParams.put with a File throws FileNotFoundException when the file is
                // absent, for example when the crop wrote nothing; that case ends in the toast
                // below.
                params.put("profile_icon", tempFile);

                ApiClient.request(getApplicationContext(), "editicon", params,
                    new EditIconResponseHandler(this, getApplicationContext(), "editicon"));
            } catch(FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.upload_file_is_null, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the picked image URI to the system crop action. The cropped PNG is written to
     * cropTemp.png in the external cache, and the crop is started with request code 3.
     */
    void cropProfileImage(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 크롭기능 호출
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

            // With return-data off, the crop result arrives only through the output file, not as
            // an intent extra.
            intent.putExtra("return-data", false);
            tempFile = new File(getExternalCacheDir(), "cropTemp.png");

            // Both aspect values are the same dp-to-px size, which gives a square 1:1 crop for the
            // icon.
            intent.putExtra("aspectX", DisplayUtil.dpToPx(getResources(), 80));
            intent.putExtra("aspectY", DisplayUtil.dpToPx(getResources(), 80));

            intent.putExtra("output", Uri.fromFile(tempFile));

            startActivityForResult(intent, 3);
        }
    }

    // 사용자가 선택한 탭에 따라서 화면이 전환됨
    void selectTab(View v) {
        // Only the tab whose id matches is marked selected; for example, tapping myPoint selects
        // that tab, deselects the other three and runs showMyPoints.
        int id = v.getId();

        myActivityTab.setSelected(id == myActivityTab.getId());
        myPointTab.setSelected(id == myPointTab.getId());
        myMessageTab.setSelected(id == myMessageTab.getId());
        myConfigTab.setSelected(id == myConfigTab.getId());

        // 탭이 바뀔 때마다 푸터를 제거함
        listView.removeFooterView(footerView);

        switch (id) {
            // 내활동을 불러옴
            case R.id.myActivity:
                showMyActivity();
                break;
            // 포인트 내역을 불러옴
            case R.id.myPoint:
                showMyPoints();
                break;
            // 쪽지 리스트를 불러옴
            case R.id.myMessage:
                showMyMessages();
                break;
            // 앱 관련 설정을 바꿈
            case R.id.myConfig:
                showSettings();
                break;
        }
    }

    /**
     * Uploads the background crop from cropProfileBackground. It shares the cropTemp.png path with
     * the icon flow, so each crop overwrites the previous one.
     */
    void uploadProfileBackground(int resultCode) {
        if (resultCode == RESULT_OK) {
            try {
                RequestParams params = new RequestParams();

                params.put("profile_background", tempFile);

                ApiClient.request(getApplicationContext(), "editbackground", params,
                    new EditBackgroundResponseHandler(this, getApplicationContext(), "editbackground"));
            } catch (FileNotFoundException e) {
                Toast.makeText(getApplicationContext(), R.string.upload_file_is_null, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * An empty nickname is rejected with a toast. A value equal to User.getDefault().getNickname()
     * sends no request.
     */
    void updateNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(getApplicationContext(), R.string.nickname_is_null, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!User.getDefault().getNickname().equals(nickname)) {
            RequestParams params = new RequestParams();

            params.put("profile_nick", nickname);

            ApiClient.request(getApplicationContext(), "editnick", params,
                    new EditNicknameResponseHandler(this, getApplicationContext(), "editnick"));
        }
    }

    /**
     * isLoading blocks overlapping page requests and is cleared in
     * PointListResponseHandler.onFinish. isLastPage is set when a page comes back empty and is
     * cleared when the points tab is entered again, which reloads from the first page.
     */
    boolean isLoading = false;
    boolean isLastPage = false;
    /**
     * lastId is the paging cursor sent as "ts": 0 asks for the first page, and otherwise it is the
     * time of the last loaded item. The handler gets the same lastId and isRefresh so it can
     * decide whether to replace, prepend or append.
     */
    public void loadPoints(boolean isRefresh, long lastId) {
        if (isLoading || isLastPage) return;
        isLoading = true;

        RequestParams params = new RequestParams();

        params.put("ts", lastId);
        params.put("is_refresh", isRefresh ? 1 : 0);

        ApiClient.request(getApplicationContext(), "point", params,
                new PointListResponseHandler(this, getApplicationContext(), "point", lastId, isRefresh));
    }

    /**
     * Like cropProfileImage, but the crop uses request code 4 and the aspect ratio is screen width
     * to the appbar_x4 height, so the crop matches the header's shape.
     */
    void cropProfileBackground(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 크롭기능 호출
            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

            intent.putExtra("return-data", false);
            tempFile = new File(getExternalCacheDir(), "cropTemp.png");


            intent.putExtra("aspectX", DisplayUtil.getScreenWidth(getApplicationContext()));
            intent.putExtra("aspectY", getResources().getDimensionPixelSize(R.dimen.appbar_x4));

            intent.putExtra("output", Uri.fromFile(tempFile));

            startActivityForResult(intent, 4);
        }
    }

    void goBack() {
        onBackPressed();
    }

    // 유저 정보를 화면에 표시
    public void bindUserInfo() {
        // 유저 정보 입력
        User user = User.getDefault();
        nicknameView.setText(user.getNickname());
        emailView.setText(user.getEmail());

        // If the image is already in ImageLoader's memory cache, the fade duration is 0 so it
        // appears at once; otherwise it fades in over 100 ms.
        String uri = user.getIcon();
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());
        DisplayImageOptions.Builder builder = MelvoRaApplication.createDisplayOptions(true, true)
                .showImageOnLoading(R.drawable.profile_icon_default)
                .showImageOnFail(R.drawable.profile_icon_default);
        if (bitmaps.size() == 0) {
            builder.displayer(new FadeInBitmapDisplayer2(100)).build();
        } else {
            builder.displayer(new FadeInBitmapDisplayer2(0)).build();
        }
        // The displayer set inside the if is kept on the builder, so this build() call is the one
        // that applies it.
        ImageLoader.getInstance().displayImage(uri, profileImageView, builder.build());

        uri = user.getBackground();
        bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache());

        builder = MelvoRaApplication.createDisplayOptions(true, true)
                .showImageOnLoading(R.drawable.profile_bg_default)
                .showImageOnFail(R.drawable.profile_bg_default);
        if (bitmaps.size() == 0) {
            builder.displayer(new FadeInBitmapDisplayer(100)).build();
        } else {
            builder.displayer(new FadeInBitmapDisplayer(0)).build();
        }
        ImageLoader.getInstance().displayImage(uri, profileBgView, builder.build());
    }

    /**
     * Returns early when the tab is already shown, so the adapter and click listener are not
     * reset. The counts are read from User only when the adapter is first created.
     */
    public void showMyActivity() {
        if (currentTab == 1) return;
        currentTab = 1;

        if (activityAdapter == null) {
            ArrayList<MyActivityItem> items = new ArrayList<MyActivityItem>();
            User user = User.getDefault();
            items.add(new MyActivityItem(getString(R.string.my_activity_post), String.valueOf(user.getPosts()) ));
            items.add(new MyActivityItem(getString(R.string.my_activity_reply), String.valueOf(user.getComments())));
            items.add(new MyActivityItem(getString(R.string.my_activity_like), String.valueOf(user.getLikes())));

            activityAdapter = new CategoryAdapter(getApplicationContext(), R.layout.my_activity_list_item, items);
        }
        listView.setAdapter(activityAdapter);
        listView.setOnItemClickListener(new MyPageItemClickListener(this));
    }

    /**
     * The footer is added before setAdapter, the order older ListView versions require. isLastPage
     * is reset so that re-entering the tab reloads from the first page through loadPoints(true,
     * 0).
     */
    public void showMyPoints() {
        if (currentTab == 2) return;
        currentTab = 2;

        if (pointAdapter == null)
            pointAdapter = new PointHistoryAdapter(getApplicationContext(), R.layout.my_point_list_item, new ArrayList<>());
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(pointAdapter);
        listView.setOnItemClickListener(null);

        isLastPage = false;
        loadPoints(true, 0);
    }

    /**
     * Unlike the other tabs it has no early return; it empties the list and opens the message
     * screen on every call.
     */
    public void showMyMessages() {
        currentTab = 3;

        listView.setAdapter(null);
        MessageActivity2_.builder(this).start();
    }

    public void showSettings() {
        if (currentTab == 4) return;
        currentTab = 4;

        // The logout row carries no intent, and SettingsItemClickListener recognizes it by its
        // title string.
        if(settingsAdapter == null) {
            ArrayList<NotificationBuilder> items = new ArrayList<NotificationBuilder>();
            items.add(new NotificationBuilder(1)
                    .setTitle(getString(R.string.push_alarm))
                    .setLabel("BooleanPreference_PUSH_ON"));
            items.add(new NotificationBuilder(1)
                    .setTitle(getString(R.string.sound_alarm))
                    .setLabel("BooleanPreference_SOUND_ON"));
            items.add(new NotificationBuilder(1)
                    .setTitle(getString(R.string.vibration_alarm))
                    .setLabel("BooleanPreference_VIBRATION_ON"));
            items.add(new NotificationBuilder(2)
                    .setTitle(getString(R.string.app_version))
                    .setContent("v " + AppInfoUtils.getVersionName(getApplicationContext())));
            items.add(new NotificationBuilder(0)
                    .setTitle(getString(R.string.inquire_melvora)).setIntent(InquiryUtils.createInquiryIntent(this)));
            items.add(new NotificationBuilder(0)
                    .setTitle(getString(R.string.logout)));

            settingsAdapter = new SettingsAdapter(getApplicationContext(), 0, items);
        }
        listView.setAdapter(settingsAdapter);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
    }

    @Override
    public void onEvent(BuilderHolder builder) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * The header layout is updated on every scroll, whichever tab is shown; paging applies only on
     * tab 2.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeaderLayout();

        if (currentTab != 2) return;

        // totalItemCount includes the header and footer, so this fires when the last visible row
        // is within two rows of the end. For example, with total 22, first 15 and visible 6, the
        // check is 20 < 21, so it loads.
        if (totalItemCount - 2 < firstVisibleItem + visibleItemCount && !isLoading && !isLastPage) {
            int itemCount = pointAdapter.getCount();
            if (itemCount > 0) {
                // The cursor is the time of the last loaded item, which PointListResponseHandler
                // then appends after.
                loadPoints(false, pointAdapter.getItem(itemCount - 1).getTimeMillis());
            }
        }
    }

    void reloadUserInfo() {
        bindUserInfo();
    }

    /**
     * Derives how far the header has collapsed and drives the toolbar color, title, status-bar
     * backdrop and floating tabs from it.
     */
    private void updateHeaderLayout() {
        int statusBarHeight = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(getApplicationContext());
        }

        int actionBarHeight = toolbar.getHeight();
        int headerTop = headerView.getTop();

        // realHeaderHeight is the part of the header that can scroll away, while topHeaderHeight
        // is what is still visible, since headerTop goes negative as the list scrolls.
        int realHeaderHeight = getResources().getDimensionPixelSize(R.dimen.appbar_x4) - statusBarHeight - actionBarHeight;
        int topHeaderHeight = realHeaderHeight + headerTop;

        toolbar.setY(statusBarHeight);

        if (colorAnimator == null) {
            // The animation runs from the opaque ARGB color 0xFF4CBAB2 at time 0 to fully
            // transparent at 100 ms.
            colorAnimator = ObjectAnimator.ofObject(this, "backgroundColor", new ArgbEvaluator(), 0xFF4CBAB2, 0);
            colorAnimator.setDuration(100);
        }

        // Maps the visible fraction onto 0–100 ms. With realHeaderHeight 300 and headerTop -150,
        // playTime is 150*100/300 = 50, giving the midway color; a fully collapsed header gives 0,
        // the opaque color.
        long playTime = topHeaderHeight * 100 / realHeaderHeight;
        if (playTime < 0) playTime = 0;
        colorAnimator.setCurrentPlayTime(playTime);

        scrimLayout.setInsetForegroundColor((Integer) colorAnimator.getAnimatedValue());   // 액션바 및 상태바의 색
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setBackgroundColor((Integer) colorAnimator.getAnimatedValue());
            statusBarBackground.setAlpha(0);
        } else {
            if (actionBarHeight != statusBarBackground.getHeight()){
                statusBarBackground.getLayoutParams().height = actionBarHeight;
                statusBarBackground.requestLayout();
            }
            // Before Lollipop the backdrop fades in instead: in the same example, alpha is 1 -
            // 150/300 = 0.5.
            statusBarBackground.setAlpha(1 - (float) topHeaderHeight / realHeaderHeight);
        }
        if (topHeaderHeight <= 0) {
            toolbar.setTitle(R.string.my_config);
        } else {
            toolbar.setTitle("");
        }

        // 고정 탭이 상태바에 가려지는 것을 막는 코드
        int headerBottom = topHeaderHeight + statusBarHeight + actionBarHeight;
        int minY = statusBarHeight + actionBarHeight;
        // Keeps the tabs under the toolbar. For example, with status 24, toolbar 56 and
        // topHeaderHeight -10, headerBottom is 70, below the minimum of 80, so the tabs sit at 80.
        floatingLayout.setY(headerBottom < minY ? minY : headerBottom);
    }
}
