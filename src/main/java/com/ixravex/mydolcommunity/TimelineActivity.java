/*
 * Main timeline screen with a navigation drawer, routing deep links, drawer picks, fragment
 * actions and EventBus events either to fragments swapped into R.id.container or to other
 * activities. onCreate sets up the action bar, back-stack listener, layout and drawer, stores the
 * launching intent, then goes to the description popup, to login, or to initFragments, which adds
 * the timeline fragment and runs handleIntent. handleIntent reads action and data from the intent
 * field, so onNewIntent stores the new intent there before calling it. Back closes the drawer,
 * pops the fragment back stack, or defers to BackPressExitHelper once the stack is empty.
 */
package com.ixravex.mydolcommunity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.builder.TimelineBuilder;
import com.ixravex.mydolcommunity.builder.TimelineViewBuilder;
import com.ixravex.mydolcommunity.builder.ViewBundleBuilder;
import com.ixravex.mydolcommunity.fragment.ActionCallback;
import com.ixravex.mydolcommunity.fragment.AlarmFragment;
import com.ixravex.mydolcommunity.fragment.HashtagFragment;
import com.ixravex.mydolcommunity.fragment.PostFragment;
import com.ixravex.mydolcommunity.fragment.PostFragment2;
import com.ixravex.mydolcommunity.fragment.TimelineFragment;
import com.ixravex.mydolcommunity.fragment.TimelineFragment2;
import com.ixravex.mydolcommunity.network.BackPressExitHelper;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.popup.DescriptionPopup_;
import com.ixravex.mydolcommunity.popup.DownloadPopup;
import com.ixravex.mydolcommunity.popup.MoreMenuActivity;
import com.ixravex.mydolcommunity.popup.ReactionPopup;
import com.ixravex.mydolcommunity.popup.ReplyPopup_;
import com.ixravex.mydolcommunity.util.LogoutUtils;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.view.DrawerItemListener;
import com.ixravex.mydolcommunity.view.DrawerView;

public class TimelineActivity
        extends BaseActivity
        implements ActionCallback,
                   DrawerItemListener {

    //Field mark - Variable
    DrawerLayout drawerLayout;
    /**
     * Package-private like drawerLayout and toolbar; found in onCreate and wired in setupViews.
     */
    DrawerView drawerView;
    Toolbar toolbar;
    /**
     * Built in setupViews; onConfigurationChanged, onPostCreate, onOptionsItemSelected and
     * updateDrawerIndicator all use it, so setupViews must have run before them.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Set by initFragments, either new or found by tag after restore; stays null when
     * initFragments never ran, which onActivityResult handles by calling initFragments(null).
     */
    private TimelineFragment timelineFragment;
    /**
     * Reused by hashtag links and replaced by a fresh instance for the notice drawer item.
     */
    private HashtagFragment hashtagFragment;
    //Field mark - Object
    private Intent intent = null;
    private BackPressExitHelper backPressHandler;


    /* Update Drawer Indicator */
    final int updateDrawerIndicator() {
        FragmentManager fm = getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount(); //backStack 개수
        // Hamburger icon only with an empty back stack; e.g. a count of 2 after opening a post and
        // then alarms shows the up arrow instead.
        drawerToggle.setDrawerIndicatorEnabled(backStackEntryCount == 0);
        return backStackEntryCount;
    }

    /* 최상위 BackStack 항목의 이름이 tag와 같은지에 대한 여부를 반환한다. */
    private boolean hasBackStackEntry(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        //BackStack이 있는 경우
        int backStackEntryCount = fm.getBackStackEntryCount();
        // Only the top entry is checked, so a named entry lower in the stack does not count.
        if (backStackEntryCount > 0) {
            String name = fm.getBackStackEntryAt(backStackEntryCount - 1)
                            .getName();
            // Entries pushed with addToBackStack(null) have a null name and never match.
            if (name != null && tag.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /* 인텐트를 핸들링함 (action과 data는 저장된 intent 필드에서 읽음) */
    public void handleIntent (Intent intent) {
        // The parameter is not used for action or data here, so callers must store the intent in
        // the field first.
        final String action = this.intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            //기존 백스택을 모두 제거함
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            //새 프레그먼트 트랜젝션을 생성함
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // One bundle serves whichever branch below needs arguments.
            Bundle bundle = new Bundle();

            Uri data = this.intent.getData();
            String path = data.getPath();
            // Dispatch on the link path, e.g. a link with path /view and pid=12 opens
            // PostFragment2 with pid 12.
            if (path.equals("/view")) {//게시물 상세페이지
                // A link whose pid query parameter is missing or not numeric is not available.
                int pid;
                try {
                    pid = Integer.parseInt(data.getQueryParameter("pid"));
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), R.string.not_available_intent, Toast.LENGTH_SHORT).show();
                    return;
                }
                bundle.putInt("pid", pid);
                PostFragment postFragment = new PostFragment2();
                postFragment.setArguments(bundle);

                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_enter_in,
                        R.anim.fragment_enter_out,
                        R.anim.fragment_exit_in,
                        R.anim.fragment_exit_out);
                // The unnamed back stack entry lets back return to the timeline.
                fragmentTransaction.replace(R.id.container, postFragment, "PostFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (path.equals("/user")) {//유저의 프로필페이지
                // Only the key from the uid parameter and the full link text go to the profile
                // screen.
                User user = new User();
                String uid = data.getQueryParameter("uid");
                user.setUserKey(uid);
                user.setUrl(data.toString());
                bundle.putParcelable("user", user);
                Intent userIntent = new Intent(this, UserInfoActivity2_.class);
                userIntent.putExtras(bundle);
                startActivity(userIntent);
            } else if (path.equals("/alarm")) {//알림
                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_enter_in,
                        R.anim.fragment_enter_out,
                        R.anim.fragment_exit_in,
                        R.anim.fragment_exit_out);
                fragmentTransaction.replace(R.id.container, new AlarmFragment(), "AlarmFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else if (path.equals("/search")) {//검색
                Intent searchIntent = new Intent(this, SearchActivity2_.class);
                // The word parameter is passed under the key "tag"; it is null when the link lacks
                // it.
                searchIntent.putExtra("tag", data.getQueryParameter("word"));
                startActivity(searchIntent);
            } else if (path.equals("/ranking")) {//랭킹
                startActivity(new Intent(this, RankingActivity2_.class));
            } else if (path.equals("/dailycheck")) {//출석부
                startActivity(new Intent(this, AttendanceActivity2_.class));
            } else if (path.equals("/")) {//해시태그
                String[] arr = data.toString().split("/");
                String hashTag = arr[arr.length-1];
                if(hashTag.startsWith("#")) {
                    bundle.putString("hashtag", hashTag);

                    if (hashtagFragment == null) {
                        hashtagFragment = new HashtagFragment();
                    }
                    hashtagFragment.setArguments(bundle);
                    fragmentTransaction.setCustomAnimations(
                            R.anim.fragment_enter_in,
                            R.anim.fragment_enter_out,
                            R.anim.fragment_exit_in,
                            R.anim.fragment_exit_out);
                    fragmentTransaction.replace(R.id.container, hashtagFragment, "HashtagFragment");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } else if (path.equals("/memo")) {//쪽지함
                startActivity(new Intent(this, MessageActivity.class));
            } else if (path.equals("/login")) {
                //로그인페이지라면 말아야지
            } else if (path.equals("")) {
                //도메인 url만 들어갔으니 첫 화면으로 보내야지
            } else {
                // Any other path shows the same toast as a bad pid.
                Toast.makeText(getApplicationContext(), R.string.not_available_intent, Toast.LENGTH_SHORT).show();
            }
        } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // Shares of one or many items go to WriteActivity with the incoming extras bundled
            // under "share".
            Intent intentWrite = new Intent(this, WriteActivity.class);
            intentWrite.putExtra("share", intent.getExtras());
            startActivity(intentWrite);
        }
    }

    /* 프래그먼트를 초기화함 */
    public void initFragments (Bundle savedInstanceState) {
        // The tag "TimeLineFragment" used here must match the lookup below and the fragmentName
        // onEvent passes to onFragmentAction.
        if (savedInstanceState == null) {
            timelineFragment = new TimelineFragment2();
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.container, timelineFragment, "TimeLineFragment")
                                       .commit();
        } else {
            // Null when the restored fragment manager holds no fragment with that tag.
            timelineFragment = (TimelineFragment) getSupportFragmentManager().findFragmentByTag("TimeLineFragment");
        }

        //해당 activity에서 가지고 있던 intent를 꺼내서 handleIntent로 넘김
        handleIntent(getIntent());
    }

    //OnDrawerListener Implement
    @Override
    public void onDrawerItemClick (String tag, Bundle args) {
        // The drawer closes first, whatever item was picked.
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }

        if (tag.equals("OnDrawerListener.Profile")) {
            // My page is its own activity (ProfileActivity2_), so it is opened instead of a fragment.
            startActivity(new Intent(this, ProfileActivity2_.class));
        } else if (tag.equals("OnDrawerListener.TAG")) {
            Intent intent = new Intent(this, SearchActivity2_.class);
            intent.putExtras(args);
            startActivity(intent);
        } else if (tag.equals("OnDrawerListener.RANKING")) {
            Intent intent = new Intent(this, RankingActivity2_.class);
            startActivity(intent);
        } else if (tag.equals("OnDrawerListener.ATTENDANCE")) {
            Intent intent = new Intent(this, AttendanceActivity2_.class);
            startActivity(intent);
        } else if (tag.equals("OnDrawerListener.NOTICE")) {
            // Tapping the notice item again while its screen is on top does nothing; if another
            // screen was pushed above it, a second notice entry is added.
            if (hasBackStackEntry("OnDrawerListener.NOTICE") == false) {
                // A new fragment takes the notice args, so a hashtag shown from a link before is
                // not kept.
                hashtagFragment = new HashtagFragment();
                hashtagFragment.setArguments(args);

                //새 프레그먼트 트랜젝션을 생성함
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_enter_in,
                        R.anim.fragment_enter_out,
                        R.anim.fragment_exit_in,
                        R.anim.fragment_exit_out
                );
                //프레그먼트 트랜젝션 구성
                fragmentTransaction.replace(R.id.container, hashtagFragment, "OnDrawerListener.NOTICE");
                // The entry name is what hasBackStackEntry compares against.
                fragmentTransaction.addToBackStack("OnDrawerListener.NOTICE");
                // Commits even after state was saved, at the cost of the change possibly being
                // lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onFragmentAction (String fragmentName, String action, Bundle args) {
        // Routing keys on both the source name and the action string; any unmatched pair does
        // nothing.
        if ("TimeLineFragment".equals(fragmentName)) {
            if ("TimelineFragment_ACTION_SHOW_POST".equals(action)) {
                PostFragment postFragment = new PostFragment2();
                postFragment.setArguments(args);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_enter_in,
                        R.anim.fragment_enter_out,
                        R.anim.fragment_exit_in,
                        R.anim.fragment_exit_out);
                fragmentTransaction.replace(R.id.container, postFragment, "PostFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } else if ("TimelineFragment_ACTION_SHOW_PROFILE".equals(action)) {//유저 상세페이지
                Intent intent = new Intent(this, UserInfoActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            } else if ("TimelineFragment_ACTION_DOWNLOAD_IMAGE".equals(action)) {
                Intent intent = new Intent(this, DownloadPopup.class);
                intent.putExtras(args);
                startActivity(intent);
            } else if ("TimelineFragment_ACTION_SHOW_REACTION".equals(action)) {
                Intent intent = new Intent(this, ReactionPopup.class);
                intent.putExtras(args);
                startActivity(intent);
            } else if ("TimelineFragment_ACTION_SHOW_REPLY".equals(action)) {
                // ReplyPopup_ (the reply list with its views bound) takes the post as "timeline".
                ReplyPopup_.builder(this).setTimeline((Timeline) args.getParcelable("data")).start();
            } else if ("TimelineFragment_ACTION_CONFIG".equals(action)) {
                Intent intent = new Intent(this, MoreMenuActivity.class);
                intent.putExtras(args);
                // Launched from the fragment, so the result with code 2 is delivered to
                // timelineFragment's own onActivityResult and not to the switch in this class.
                timelineFragment.startActivityForResult(intent, 2);
            } else if ("TimelineFragment_ACTION_SHOW_ALARM".equals(action)) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        R.anim.fragment_enter_in,
                        R.anim.fragment_enter_out,
                        R.anim.fragment_exit_in,
                        R.anim.fragment_exit_out
                                                       );
                fragmentTransaction.replace(R.id.container, new AlarmFragment(),
                        "AlarmFragment"
                                           );
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            } else if ("TimelineFragment_ACTION_SEARCH".equals(action)) {
                Intent intent = new Intent(this, SearchActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            } else if ("TimelineFragment_ACTION_SHOW_VIDEO".equals(action)) {
                Intent intent = new Intent(this, VideoActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        } else if ("PostFragment".equals(fragmentName)) {
            if ("PostFragment_ACTION_SEARCH".equals(action)) {
                Intent intent = new Intent(this, SearchActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            } else if ("PostFragment_ACTION_SHOW_PROFILE".equals(action)) {//유저 상세페이지
                Intent intent = new Intent(this, UserInfoActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            } else if ("PostFragment_ACTION_SHOW_VIDEO".equals(action)) {
                Intent intent = new Intent(this, VideoActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        } else if ("ReplyPopupAdapter".equals(fragmentName)) {
            if ("ReplyPopupAdapter_ACTION_SHOW_PROFILE".equals(action)) {//유저 상세페이지
                Intent intent = new Intent(this, UserInfoActivity2_.class);
                intent.putExtras(args);
                startActivity(intent);
            }
        }
    }

    /* Timeline rows post their actions on the EventBus; they take the same routing as above. */
    public void onEvent (TimelineBuilder builder) {
        // The builder's key serves as the action, so rows reach the same branches as
        // TimelineFragment actions.
        onFragmentAction("TimeLineFragment", builder.getKey(), builder.getBundle());
    }

    /* A post's profile tap in PostFragment. */
    public void onEvent (ViewBundleBuilder builder) {
        onFragmentAction("PostFragment", "PostFragment_ACTION_SHOW_PROFILE", builder.getBundle());
    }

    /* A post's "more" button opens its menu: edit and delete for the user's own posts. */
    public void onEvent (TimelineViewBuilder builder) {
        Timeline timeline = builder.getTimeline();
        PopupMenu popupMenu = new PopupMenu(this, builder.getView());
        // The edit/delete menu is chosen only when the post's user number equals the default
        // user's.
        popupMenu.getMenuInflater().inflate(timeline.getUserNo() == User.getDefault().getUserNo() ? R.menu.timeline_config_mine : R.menu.timeline_config_user, popupMenu.getMenu());
        // Item clicks are handled by TimelinePopupListener with this post.
        popupMenu.setOnMenuItemClickListener(new TimelinePopupListener(this, timeline));
        popupMenu.show();
    }

    @Override
    public void finish () {
        super.finish();
        // The exit animation applies to every finish, including the ones in onCreate and
        // onActivityResult.
        overridePendingTransition(0, R.anim.select_popup_exit_anim);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 400 and 500 share handling; 500 is the code TagSelectActivity.start uses.
        // RESULT_OK with data closes this screen; RESULT_OK without data rebuilds or reloads the
        // timeline.
        switch(requestCode){
            case 400:
            case 500:
                if(resultCode == RESULT_OK){
                    if(data != null){
                        finish();
                    }else{
                        /* 타임라인 프래그먼트가 없으면 새로 생성하고, 있으면 새로고침함 */
                        if(timelineFragment == null){
                            initFragments(null);
                        }else {
                            try {
                                // A failure here falls back to adding a new timeline fragment.
                                timelineFragment.loadTimeline(true, 0L);
                            } catch (NullPointerException e) {
                                initFragments(null);
                            }
                        }
                    }
                }
            // Both handled cases fall through to this break, which ends the switch.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed () {
        // An open drawer takes the first back press before any fragment is popped.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // At the timeline root, BackPressExitHelper decides whether this press closes the app.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                //프래그먼트 BackStack이 없는 경우 종료 처리를 맡김
                backPressHandler.onBackPressed();
            } else {
                //프래그먼트 BackStack이 있다면, 최상위 BackStack을 뺀다.
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    //액티비티가 처음 생성될 때 실행되는 함수
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setIcon(R.drawable.ic_action_home);

        // Created before the layout so back presses work on any path out of onCreate.
        backPressHandler = new BackPressExitHelper(this);
        // The listener gets this activity so it can react as fragments are pushed and popped.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackChangeListener(this));

        setContentView(R.layout.timeline_layout);

        //layout init
        drawerView = (DrawerView) findViewById(R.id.drawerView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // setupViews needs both drawer views found above.
        setupViews();

        //받은 Intent를 저장함
        intent = getIntent();
        //앱 설명 소개가 완료되었는지에 대한 여부을 가져옴
        if (PreferenceUtil.getBoolean(
                getApplicationContext(),
                "BooleanPreference_DESCRIPTION_COMPLETE") == false) {
            //완료되지 않은 경우 설명 Activity로 전환
            startActivity(new Intent(this, DescriptionPopup_.class));
            // Fragments are never initialized on this path; the activity closes once the
            // description screen is started.
            finish();
        } else {
            //완료된 경우
            if (LogoutUtils.isLoggedIn(getApplicationContext())) {//로그인 여부
                //로그인 되어 있으면
                //프래그먼트들을 초기화한다
                initFragments(savedInstanceState);
            } else {
                //로그인 되어 있지 않다면 로그인 페이지로 이동함.
                LoginActivity.start(this);
            }
        }
    }

    /* Hooks the drawer views up; TimelineActivity2_ calls it again for the layout it sets. */
    void setupViews() {
        // Drawer item taps come back through onDrawerItemClick.
        drawerView.setOnDrawerListener(this);
        // R.drawable.slide is the drawer icon; the two strings are the open and close
        // descriptions.
        drawerToggle = new DrawerToggle(
                this,
                this,
                drawerLayout,
                R.drawable.slide,
                R.string.drawer_open,
                R.string.drawer_close
        );
        // The layout forwards slide, open and close events to the toggle.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Universal Image Loader's in-memory bitmaps when this screen is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
    }

    //이미 액티비티가 실행중인 상황에서 또 다른 Intent를 받았을 때 실행
    @Override
    public void onNewIntent (Intent intent) {
        super.onNewIntent(intent);

        // Must come before handleIntent, which reads this field and not its argument.
        this.intent = intent;//intent to member variable

        // Links arriving while logged out are not handled; only the login screen opens.
        if(LogoutUtils.isLoggedIn(getApplicationContext())) {//로그인 여부
            handleIntent(intent);//로그인 되어 있으면 인텐트를 처리함
        }else{
            //로그인 되어 있지 않다면 로그인 페이지로 이동함
            LoginActivity.start(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The toggle consumes the home button while the drawer indicator is shown.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //액티비티가 실행된 직후에 호출되는 메소드
    @Override
    public void onPostCreate (Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Syncs the icon with the drawer state restored during onCreate.
        drawerToggle.syncState();
    }

    //액티비티가 화면에 보여지는 시점에 호출되는 메소드
    @Override
    public void onStart () {
        super.onStart();

        // Resets the icon on every start; the returned count is not used.
        updateDrawerIndicator();
    }

    //타이틀을 ActionBar에 설정함
    @Override
    public void setTitle (CharSequence title) {
        // Titles go to the support action bar rather than the window title.
        getSupportActionBar().setTitle(title);
    }

}
