/*
 * Robolectric tests for the tutorial, the home timeline, the drawer, hashtag and notice lists, tag
 * following and deep links, run against AppHost's server. Data is set up through the app's own
 * ApiClient and cookie store with call(), login() and member(), so the timeline loads as whichever
 * member logged in last. Screens are opened either through AppHost or by building
 * TimelineActivity2_ directly, then driven through visible texts (find, click), the started
 * intents (startedClass) and server answers. Each test except the parser test must set DONE first
 * unless it means to see the tutorial.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.ixravex.mydolcommunity.network.JsonResponseHandler;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.popup.ReactionPopup_;
import com.ixravex.mydolcommunity.search.SearchHistoryHelper;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.JsonParser;
import com.ixravex.mydolcommunity.util.LogoutUtils;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.view.DrawerView;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.List;

/** The tutorial, home timeline, drawer, hashtag timelines, tag following and deep links. */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {
    /**
     * Tutorial-complete preference: unset, the launcher shows the tutorial popup; the first test
     * expects the tutorial's Start button to set it.
     */
    private static final String DONE = "BooleanPreference_DESCRIPTION_COMPLETE";
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.startServer();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** One API call through the app's client and cookie store; returns the answer, or null on failure. */
    private static JSONObject call(String api, String... keysAndValues) {
        RequestParams params = new RequestParams();
        // Arguments are taken as key, value pairs; an odd count fails on keysAndValues[i + 1].
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return call(api, params);
    }

    private static JSONObject call(String api, RequestParams params) {
        // Holds the parsed answer and a done flag; an array lets the callbacks write results that
        // the test thread reads after the wait.
        final Object[] answer = {null, false};
        ApiClient.post(AppHost.app(), api, params, new JsonResponseHandler(AppHost.app(), api) {
            @Override
            public void onJsonSuccess(int status, Header[] headers, JSONObject json) {
                answer[0] = json;
                answer[1] = true;
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                // A failure marks the call done but leaves the answer null, which is what callers
                // see.
                answer[1] = true;
            }
        });
        // Blocks until one of the two callbacks has run.
        AppHost.waitFor(() -> (Boolean) answer[1]);
        return (JSONObject) answer[0];
    }

    /** Signs up (once) and logs in on the stand-in server, then keeps the login as LoginResponseHandler does. */
    private static void login(String nick) {
        String email = nick + "@example.com";
        // The sign-up answer is not checked, so calling login again for a nickname already signed
        // up still goes on to the login below.
        call("signup", "nickname", nick, "email", email, "password1", "pw", "password2", "pw");
        // The login must answer, or the test stops here; the session then sits in the app's cookie
        // store for the calls that follow.
        assertNotNull(call("login", "email", email, "password", "pw"));
        LogoutUtils.setLoggedIn(AppHost.app(), true);
        LogoutUtils.setEmail(AppHost.app(), email);
        LogoutUtils.setPassword(AppHost.app(), "pw");
        LogoutUtils.setLoginType(AppHost.app(), "melvora");
    }

    private static int post(String text, String tags) throws Exception {
        // A failed post returns null from call, so this chain throws and the test fails.
        return call("post", "w_contents", text, "w_tags", tags).getJSONObject("data").getInt("id");
    }

    /** A logged-in member following the given tags. */
    private static void member(String nick, String... tags) {
        login(nick);
        // Each tag is followed with its own call, in the given order.
        for (String tag : tags) call("addtag", "tag", tag);
    }

    private Activity launch(Intent intent) {
        // Always builds TimelineActivity2_ with the intent, whatever component the intent names,
        // and takes it through setup.
        Activity screen = Robolectric.buildActivity(TimelineActivity2_.class, intent).setup().get();
        // Recorded as the host's current screen so host.follow() later starts from this activity.
        host.current = screen;
        // Three seconds of idle lets the first timeline load finish before the test reads the
        // screen.
        AppHost.idle(Duration.ofSeconds(3));
        return screen;
    }

    private Activity launch() {
        return launch(AppHost.launcher());
    }

    private static View find(View root, String text) {
        // Hidden subtrees are skipped, so only text a person could see is found.
        if (!root.isShown()) return null;
        // Matches whole text only; an empty string matches an empty TextView, which is how the
        // search box is found further down.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void click(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        // On a miss the failure message lists the screen's texts.
        assertNotNull(text + " not in " + AppHost.texts(screen), v);
        v.performClick();
        AppHost.idle(Duration.ofMillis(500));
    }

    private static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Short names keep a leading dot, e.g. ".RankingActivity2_". getNextStartedActivity
        // removes the intent it returns, so repeated calls see later starts and null once none are
        // left.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    private static ListView timelineList(Activity screen) {
        return (ListView) screen.findViewById(R.id.timeline);
    }

    @Test
    public void firstRunShowsTheTutorialWhoseStartOpensTheTimelineAndIsNotShownAgain() throws Exception {
        member("ann", "music");
        post("Hello from the music tag", "music");
        // DONE is unset, so the launcher is expected to show the tutorial popup rather than the
        // timeline.
        Activity tutorial = host.launch(AppHost.launcher());
        assertEquals("com.ixravex.mydolcommunity.popup.DescriptionPopup_", tutorial.getClass().getName());

        ((ViewPager) tutorial.findViewById(R.id.pagerView)).setCurrentItem(5, false);
        // The pager is set straight to page 5, where the test expects the "Start" button; the idle
        // lets that page lay out.
        AppHost.idle(Duration.ofSeconds(1));
        click(tutorial, "Start");
        assertTrue(PreferenceUtil.getBoolean(AppHost.app(), DONE));
        // Start both stores DONE and closes the tutorial before the timeline opens.
        assertTrue(tutorial.isFinishing());
        Activity timeline = host.follow();
        assertEquals(TimelineActivity2_.class, timeline.getClass());
        AppHost.waitForText(timeline, "Hello from the music tag");

        // A second launch with DONE set keeps the timeline open and loads the followed post again.
        Activity again = launch();
        assertFalse(again.isFinishing());
        AppHost.waitForText(again, "Hello from the music tag");
    }

    @Test
    public void homeTimelineShowsRowsRefreshesPagesAndScrollsToTop() throws Exception {
        // Two posts per page, so the three followed posts need a second page.
        host.server.setPageSize(2);
        member("bob", "music");
        RequestParams withImage = new RequestParams("w_contents", "First post", "w_tags", "music,daily");
        // A small 40 by 30 PNG is written to a temp file for the upload.
        File picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture goes up as upload_picture_1 with the first post.
        withImage.put("upload_picture_1", picture, "image/png");
        int first = call("post", withImage).getJSONObject("data").getInt("id");
        post("Second post", "music");
        post("Third post", "music");
        // cat posts under "news", which bob does not follow, then likes and comments on bob's
        // first post.
        login("cat");
        post("Not followed", "news");
        call("like", "pid", String.valueOf(first));
        call("comment", "pid", String.valueOf(first), "w_contents", "Nice");
        // Logging back in as bob makes his session the one the timeline loads with.
        login("bob");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);

        Activity screen = launch();
        AppHost.waitForText(screen, "Third post");
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("bob") && texts.contains("#music "));
        // With two rows per page, the oldest post is not on the first page.
        assertFalse(texts.contains("First post"));

        ListView list = timelineList(screen);
        // Scrolling to the last row makes the list ask for its next page.
        list.setSelection(list.getCount() - 1);
        AppHost.idle(Duration.ofMillis(500));
        AppHost.waitFor(() -> list.getAdapter().getCount() == 4); // 3 rows and the loading footer
        list.setSelection(2);
        AppHost.idle(Duration.ofMillis(500));
        AppHost.waitForText(screen, "First post");
        texts = AppHost.texts(screen);
        // cat's like and comment show as the counts "Reactions 1" and "Replies 1"; the tag text is
        // each tag with '#' and a trailing space.
        assertTrue(texts.toString(), texts.contains("#music #daily ") && texts.contains("Reactions 1")
                && texts.contains("Replies 1"));
        assertFalse(texts.contains("Not followed"));
        View row = (View) find(list, "First post").getParent();
        // The row's view with id 5 is expected to be a Gallery holding one item, matching the one
        // uploaded picture.
        assertEquals(1, ((Gallery) row.findViewById(5)).getCount());

        View toTop = screen.findViewById(R.id.scrollToTop);
        // The scroll-to-top button is expected to show once the list has scrolled down.
        assertTrue(toTop.isShown());
        toTop.performClick();
        AppHost.idle(Duration.ofMillis(500));
        assertEquals(0, list.getFirstVisiblePosition());

        post("Fourth post", "music");
        View refresh = screen.findViewById(R.id.refresh);
        // A pull on the refresh view reloads the first page, which now includes the newest post.
        AppHost.pull(refresh);
        AppHost.waitForText(screen, "Fourth post");
    }

    @Test
    public void searchHistorySuggestionOpensThatSearch() throws Exception {
        member("dan", "music");
        post("Mine", "music");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);
        Activity screen = launch();
        AppHost.waitForText(screen, "Mine");

        SearchHistoryHelper history = new SearchHistoryHelper(AppHost.app());
        // The helper is closed after saving so the search box's suggestions read the saved word.
        history.saveSearch("photo"); // an earlier search
        history.close();
        click(screen, "Search");
        // The search box is the shown TextView whose text is empty.
        AutoCompleteTextView box = (AutoCompleteTextView) find(screen.getWindow().getDecorView(), "");
        assertEquals("photo", box.getAdapter().getItem(0));
        // The suggestion listener is called directly with null parent and view, so it must work
        // from the position alone.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(".SearchActivity2_", search.getComponent().getShortClassName());
        // The chosen suggestion travels in the "tag" extra of the search screen's intent.
        assertEquals("photo", search.getStringExtra("tag"));
    }

    @Test
    public void answersWithoutAVersionAnAuthorOrAttachmentsReadAsEmpty() throws Exception {
        Timeline post = JsonParser.parseTimeline(new JSONObject("{\"id\":7,\"content\":\"Plain post\"}"));
        assertEquals("Plain post", post.getContent());
        // With no images, files or author in the JSON, the two lists are empty and the user number
        // is 0, so the sum is 0.
        assertEquals(0, post.getImages().size() + post.getFiles().size() + post.getUser().getUserNo());
        // A dotted version string in app_version is expected to parse to 0.
        assertEquals(0, JsonParser.parseResponse(new JSONObject("{\"status\":200,\"app_version\":\"1.0.2\"}")).getAppVersion());
    }

    @Test
    public void updateBannerShowsOnlyWhenTheServerVersionIsAboveTheApps() throws Exception {
        member("fay", "music");
        post("Any post", "music");
        // Sixteen posts make the list long enough to scroll to rows 10 and 11 later.
        for (int i = 1; i <= 15; i++) post("Later post " + i, "music");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);
        Activity screen = launch();
        AppHost.waitForText(screen, "Later post 15");
        View notice = screen.findViewById(R.id.notice);
        // The home timeline's fragment, looked up by its tag, is what the banner runnable is built
        // with.
        Object fragment = ((TimelineActivity) screen).getSupportFragmentManager().findFragmentByTag("TimeLineFragment");
        Constructor<?> banner = Class.forName("com.ixravex.mydolcommunity.fragment.ShowUpdateBannerRunnable")
                .getDeclaredConstructors()[0];
        banner.setAccessible(true);
        Runnable show = (Runnable) banner.newInstance(fragment, AppHost.app());
        // the banner shows on one run in ten (the app draws a random number)
        for (int i = 0; i < 200; i++) show.run();
        // While no update is needed the banner stays hidden however many times the runnable runs.
        assertFalse(notice.isShown());

        host.server.setAppVersion(1000);
        // Any answer carrying the higher server version makes the app store APP_UPDATE_NEEDED.
        call("tag");
        assertTrue(PreferenceUtil.getBoolean(AppHost.app(), "BooleanPreference_APP_UPDATE_NEEDED"));
        // At one show in ten, 200 tries all miss with probability 0.9^200, about 7e-10.
        for (int i = 0; i < 200 && !notice.isShown(); i++) show.run();
        AppHost.idle(Duration.ofSeconds(1));
        assertTrue(AppHost.texts(screen).contains(AppHost.app().getString(R.string.melvora_recent_version)));

        // seen, closed, and shown again further down: it hides only after three more rows from there
        ListView list = timelineList(screen);
        list.setSelection(1);
        AppHost.idle(Duration.ofMillis(500));
        // The notice's child with id 1 is expected to close it.
        notice.findViewById(1).performClick();
        AppHost.idle(Duration.ofSeconds(1));
        assertFalse(notice.isShown());
        list.setSelection(10);
        AppHost.idle(Duration.ofMillis(500));
        for (int i = 0; i < 200 && !notice.isShown(); i++) show.run();
        // One row further than where it was shown again, still under the three rows that would
        // hide it.
        list.setSelection(11);
        AppHost.idle(Duration.ofSeconds(1));
        assertTrue(notice.isShown());
    }

    @Test
    public void rowsAreBackAfterOpeningAPostFromAShortTimeline() throws Exception {
        member("liz", "music");
        for (int i = 1; i <= 6; i++) post("Post " + i, "music");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);
        Activity screen = launch();
        for (int pass = 0; pass < 2; pass++) { // first after paging to the list's end, then without scrolling
            AppHost.waitForText(screen, "Post 6");
            AppHost.idle(Duration.ofSeconds(1));
            // The first pass scrolls ten times by 400 pixels to page the list to its end before
            // opening a post.
            for (int i = 0; pass == 0 && i < 10; i++) timelineList(screen).scrollListBy(400);
            AppHost.idle(Duration.ofSeconds(1));
            click(screen, "Post 6");
            // The reply send button appearing shows that the post opened inside this activity.
            AppHost.waitFor(() -> screen.findViewById(R.id.replySend) != null);
            screen.onBackPressed();
            AppHost.idle(Duration.ofSeconds(1));
        }
        AppHost.waitForText(screen, "Post 6");
    }

    private static DrawerView openDrawer(Activity screen) {
        // The home button opens the drawer; the assertion checks it really is open on the start
        // side.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        AppHost.idle(Duration.ofMillis(500));
        assertTrue(((DrawerLayout) screen.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        return (DrawerView) screen.findViewById(R.id.drawerView);
    }

    private static View tagRemoveIcon(DrawerView drawer, String tag) {
        View row = find(drawer, tag);
        assertNotNull(tag, row);
        // The remove icon is a sibling of the tag's text view, found through their shared parent.
        return ((View) row.getParent()).findViewById(R.id.icon);
    }

    @Test
    public void drawerShowsTheProfileAndTagsAndOpensNoticeRankingAttendanceAndProfile() throws Exception {
        login("ann");
        // ann's post under notice_wo is what the Notice entry should list.
        post("Notice for all", "notice_wo");
        member("gus", "music", "photo");
        post("Gus writes", "music");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);
        Activity screen = launch();
        AppHost.waitForText(screen, "Gus writes");

        DrawerView drawer = openDrawer(screen);
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("gus") && texts.contains("music") && texts.contains("photo"));
        tagRemoveIcon(drawer, "photo").performClick();
        // After the icon tap the photo row leaves the drawer and the server marks photo unchecked.
        AppHost.waitFor(() -> find(drawer, "photo") == null);
        assertTrue(call("tag").toString().contains("\"path\":\"photo\",\"name\":\"photo\",\"is_checked\":false"));
        tagRemoveIcon(drawer, "music").performClick();
        // Removing the last followed tag is refused with a toast, and the server keeps music
        // checked.
        assertEquals(AppHost.app().getString(R.string.tag_selected_at_least), ShadowToast.getTextOfLatestToast());
        assertTrue(call("tag").toString().contains("\"name\":\"music\",\"is_checked\":true"));

        click(screen, "Notice");
        // The Notice entry swaps in a fragment tagged OnDrawerListener.NOTICE that shows only
        // notices.
        assertNotNull(((TimelineActivity) screen).getSupportFragmentManager().findFragmentByTag("OnDrawerListener.NOTICE"));
        AppHost.waitForText(screen, "Notice for all");
        assertFalse(AppHost.texts(screen).contains("Gus writes"));
        // Back from the notice list returns to the home timeline.
        screen.onBackPressed();
        AppHost.idle(Duration.ofMillis(500));
        AppHost.waitForText(screen, "Gus writes");

        View musicRow = (View) find(openDrawer(screen), "music").getParent();
        ListView tagList = (ListView) musicRow.getParent();
        // A tap on the music row in the drawer's tag list opens a screen with "music" in its "tag"
        // extra.
        tagList.performItemClick(musicRow, tagList.getPositionForView(musicRow), 0);
        assertEquals("music", shadowOf(screen).getNextStartedActivity().getStringExtra("tag"));
        find(openDrawer(screen), "gus").performClick();
        assertEquals(".UserInfoActivity2_", startedClass(screen));
        openDrawer(screen);
        click(screen, AppHost.app().getString(R.string.season_ranking));
        assertEquals(".RankingActivity2_", startedClass(screen));
        openDrawer(screen);
        click(screen, "Attendance");
        assertEquals(".AttendanceActivity2_", startedClass(screen));
        // The drawer's view with id 3 is expected to open the profile screen.
        openDrawer(screen).findViewById(3).performClick();
        assertEquals(".ProfileActivity2_", startedClass(screen));

        screen.onBackPressed();
        // The first back press only shows a toast and keeps the activity.
        assertEquals(AppHost.app().getString(R.string.back_press_close_activity), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // A second back press right after finishes it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hashtagScreenListsTheTagsPostsAndRoutesRowTaps() throws Exception {
        member("hal", "music");
        RequestParams files = new RequestParams("w_contents", "Photo post", "w_tags", "photo");
        for (int i = 1; i <= 6; i++) {
            File file = new File(AppHost.app().getCacheDir(), "file" + i + ".txt");
            // Six one-byte files are written to the cache directory and attached as upload_file_1
            // to upload_file_6.
            java.nio.file.Files.write(file.toPath(), new byte[] {1});
            files.put("upload_file_" + i, file);
        }
        call("post", files);
        post("Music post", "music");
        // The extra carries the tag with its '#'; only posts under that tag are expected.
        Activity screen = host.launch(new Intent(AppHost.app(), HashtagActivity2_.class).putExtra("hashtag", "#photo"));
        AppHost.waitForText(screen, "Photo post");
        assertFalse(AppHost.texts(screen).contains("Music post"));
        assertTrue(AppHost.texts(screen).contains("file6.txt")); // the row lists all six files
        // A tap on the post's content opens the post screen.
        click(screen, "Photo post");
        assertEquals(".PostActivity2_", startedClass(screen));

        // the reactions popup, whose first load fails: its "more" header then loads nothing
        host.server.stop();
        ((View) find(screen.getWindow().getDecorView(), "Photo post").getParent()).findViewById(8).performClick();
        // The row's view with id 8 was tapped with the server already stopped, so the popup's
        // first load fails.
        Activity reactions = host.follow();
        assertEquals(ReactionPopup_.class, reactions.getClass());
        ((View) find(reactions.getWindow().getDecorView(), "Show more reactions").getParent()).performClick();
        // Tapping "Show more reactions" with no server leaves the popup open.
        assertFalse(reactions.isFinishing());
    }

    @Test
    public void listAnswering403OpensTagSelectWhoseDoneNeedsOneTag() throws Exception {
        login("kim");
        post("Music for all", "music");
        // ivy follows no tags, so her timeline request is expected to be refused with a toast and
        // a move to tag selection.
        login("ivy");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);
        Activity timeline = launch();
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Choose the tags you want to follow first.", ShadowToast.getTextOfLatestToast());
        Activity tags = host.follow();
        assertEquals(TagSelectActivity2_.class, tags.getClass());
        AppHost.waitForText(tags, "#music");

        shadowOf(tags).clickMenuItem(R.id.action_complete);
        // Completing with no tag chosen is refused with a toast and the screen stays.
        assertEquals(AppHost.app().getString(R.string.tag_selected_is_null), ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());

        GridView grid = (GridView) tags.findViewById(R.id.gridview);
        int music = -1;
        // Scans the grid's children for the one showing "#music"; the last match wins.
        for (int i = 0; i < grid.getChildCount(); i++) if (find(grid.getChildAt(i), "#music") != null) music = i;
        grid.performItemClick(grid.getChildAt(music), music, 0);
        // Tapping a tag saves the follow at once, before Done is pressed.
        AppHost.waitFor(() -> call("tag").toString().contains("\"name\":\"music\",\"is_checked\":true"));

        shadowOf(tags).clickMenuItem(R.id.action_complete);
        assertTrue(tags.isFinishing());
        // The finished screen's result is handed to the timeline by hand so it reloads with the
        // new tag.
        shadowOf(timeline).receiveResult(tags.getIntent(), shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        AppHost.waitForText(timeline, "Music for all");
    }

    private static void open(Activity screen, String link) {
        ((TimelineActivity) screen).onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example" + link)));
        // One second of idle lets the activity handle the link before the checks.
        AppHost.idle(Duration.ofSeconds(1));
    }

    private static Object fragment(Activity screen, String tag) {
        return ((TimelineActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void deepLinksOpenTheirScreensAndAnUnknownOneToasts() throws Exception {
        member("joe", "music");
        int pid = post("Linked post", "music");
        post("Notice for all", "notice_wo");
        PreferenceUtil.putBoolean(AppHost.app(), DONE, true);
        Activity screen = launch();
        AppHost.waitForText(screen, "Linked post");

        // A pid with no value is not accepted and shows the not_available_intent toast.
        open(screen, "/view?pid=");
        assertEquals(AppHost.app().getString(R.string.not_available_intent), ShadowToast.getTextOfLatestToast());
        open(screen, "/view?pid=" + pid);
        // A valid pid opens the post inside the timeline as a fragment tagged PostFragment.
        assertNotNull(fragment(screen, "PostFragment"));
        open(screen, "/alarm");
        assertNotNull(fragment(screen, "AlarmFragment"));
        open(screen, "/#photo");
        assertNotNull(fragment(screen, "HashtagFragment"));
        // The drawer's notice shows the notices, not the hashtag the link showed.
        ((DrawerLayout) screen.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
        AppHost.idle(Duration.ofMillis(500));
        click(screen, "Notice");
        AppHost.waitForText(screen, "Notice for all");
        open(screen, "/user?uid=abc");
        // The uid value is passed on without being checked as a number.
        assertEquals(".UserInfoActivity2_", startedClass(screen));
        open(screen, "/search?word=music");
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(".SearchActivity2_", search.getComponent().getShortClassName());
        // The search word from the link travels in the "tag" extra.
        assertEquals("music", search.getStringExtra("tag"));
        open(screen, "/ranking");
        assertEquals(".RankingActivity2_", startedClass(screen));
        open(screen, "/dailycheck");
        assertEquals(".AttendanceActivity2_", startedClass(screen));
        open(screen, "/memo");
        // /memo opens MessageActivity, whose short name has no trailing underscore.
        assertEquals(".MessageActivity", startedClass(screen));
        open(screen, "/nowhere");
        // An unknown path starts nothing and shows the same toast as the empty pid.
        assertNull(startedClass(screen));
        assertEquals(AppHost.app().getString(R.string.not_available_intent), ShadowToast.getTextOfLatestToast());
    }
}
