/*
 * Robolectric tests for search, the season ranking and the attendance calendar, each run against
 * the HTTP server that AppHost starts before and stops after every test. Fixtures come two ways:
 * api() posts straight to that server with its own cookie, as a second client would, while
 * writerPostsThenSignUp signs the tester up through the app's own login screen so that the app
 * holds the tester's session. Tests then open screens from the launcher, the drawer, explicit
 * intents or a deep link, drive the widgets, and check the shown texts, the intents a screen
 * starts (nextStarted) and the tester's record on the server (testerOnServer).
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.search.SearchHistoryHelper;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.view.ActionBarSearchView;
import com.ixravex.mydolcommunity.view.ScreenPagerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.Calendar;
import java.util.Locale;

/** Search (posts, tags, users), the season ranking and the attendance calendar against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchRankingAttendanceTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own AppHost and server.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        // Runs before each test because every api() call and screen launch below needs the server
        // up.
        host.startServer();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the next test can start a fresh server.
        host.stop();
    }

    /** Calls the server as another phone would; answers the session cookie of a login, else the body. */
    private String api(String cookie, String path, String... kv) {
        // The doc comment takes index 1 as the login's session cookie and index 0 as the body.
        String[] answer = host.post(cookie, path, kv);
        // Returning the cookie when there is one lets calls chain: api(api(null, "login", ...),
        // "addtag", ...) logs in and passes that cookie straight to the next call.
        return answer[1] != null ? answer[1] : answer[0];
    }

    /** A second member, "musicfan", posts "hello music" under #music; then "tester" signs up in the app and follows #daily. */
    private void writerPostsThenSignUp() throws Exception {
        // password1 and password2 are the password and its confirmation, both "pw".
        api(null, "signup", "nickname", "musicfan", "email", "writer@example.com", "password1", "pw", "password2", "pw");
        String writer = api(null, "login", "email", "writer@example.com", "password", "pw");
        // w_tags holds the post's tag names, here just "music".
        api(writer, "post", "w_contents", "hello music", "w_tags", "music");
        Activity login = host.launch(new Intent(AppHost.app(), LoginActivity_.class));
        // The signup button switches the login screen to its signup form, whose fields are filled
        // next.
        login.findViewById(R.id.signup).performClick();
        ((EditText) login.findViewById(R.id.nickname)).setText("tester");
        ((EditText) login.findViewById(R.id.signupEmail)).setText("tester@example.com");
        ((EditText) login.findViewById(R.id.signupPassword)).setText("secret1");
        ((EditText) login.findViewById(R.id.signupPasswordConfirm)).setText("secret1");
        login.findViewById(R.id.confirm).performClick();
        // The login screen finishing is taken as the sign-up having gone through; later steps rely
        // on the tester existing.
        AppHost.waitFor(login::isFinishing);
        // A separate login on the server side follows #daily, so the tester's server record starts
        // with tags "daily" before any test changes it.
        api(api(null, "login", "email", "tester@example.com", "password", "secret1"), "addtag", "tag", "daily");
    }

    /** The home timeline, as the launcher opens it once logged in. */
    private Activity home() {
        // Without this preference the launcher opens the tutorial popup first (see
        // TimelineJobsTest's first-run test), so it is set before launching.
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        return host.launch(AppHost.launcher());
    }

    /** Taps a drawer entry (the drawer's rows carry fixed ids) and follows the screen it opens. */
    private Activity fromDrawer(int id) {
        Activity home = home();
        // The id is looked up on the home screen, so it must belong to a view present there after
        // launch.
        home.findViewById(id).performClick();
        return host.follow();
    }

    /** What the server now holds about the tester (its user record rides on every answer). */
    private String testerOnServer() throws Exception {
        // Logs in afresh each time and asks for "tag"; tests then match substrings such as
        // "\"tags\":\"daily\"" or "\"attendance\":\"1\"" in the body.
        return api(api(null, "login", "email", "tester@example.com", "password", "secret1"), "tag");
    }

    private Activity open(Class<?> screen, String tag) {
        Intent intent = new Intent(AppHost.app(), screen);
        // The extra is added only for a non-null tag; every caller in this file passes null.
        if (tag != null) intent.putExtra("tag", tag);
        return host.launch(intent);
    }

    private static void showTab(Activity search, int position) {
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(position);
        // Tabs as the tests use them: 0 posts, 1 tags, 2 users. The short idle lets the spinner's
        // selection take effect before the test looks for the tab's views.
        AppHost.idle(java.time.Duration.ofMillis(100));
    }

    private Intent nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow,
        // not the activity's, so both are checked.
        return next != null ? next : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first in child order; returns the first TextView whose text starts with the prefix,
     * visible or not, or null when none matches.
     */
    private static TextView textStartingWith(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textStartingWith(((ViewGroup) view).getChildAt(i), start);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void searchFindsPostsTagsAndUsers() throws Exception {
        // One result per page, so a second result only appears after the list loads its next page.
        host.server.setPageSize(1);
        // musiclover signs up before the writer so there are two users matching "music" for the
        // users tab.
        api(null, "signup", "nickname", "musiclover", "email", "lover@example.com", "password1", "pw", "password2", "pw");
        writerPostsThenSignUp();
        // A second post by the writer gives the posts tab two pages; the test expects "more music"
        // first and "hello music" on the following page.
        api(api(null, "login", "email", "writer@example.com", "password", "pw"), "post", "w_contents", "more music", "w_tags", "music");
        Activity home = home();
        Menu menu = shadowOf(home).getOptionsMenu();
        // Expands the action-bar search view so its text field can be reached.
        menu.performIdentifierAction(R.id.action_search, 0);
        ActionBarSearchView box = (ActionBarSearchView) menu.findItem(R.id.action_search).getActionView();
        AutoCompleteTextView field = (AutoCompleteTextView) box.getChildAt(0);
        field.setText("music");
        // Pressing the keyboard's search action is what submits the word and opens the search
        // screen followed next.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity search = host.follow();
        AppHost.waitForText(search, "more music");
        AppHost.waitForText(search, "hello music"); // the second page, one post a page
        // The submitted word is expected to land in the saved search history.
        AppHost.waitFor(() -> new SearchHistoryHelper(AppHost.app()).getSearchHistory().contains("music"));
        menu.performIdentifierAction(R.id.action_search, 0);
        // Reopening the search box shows the saved word "music" as its first suggestion.
        assertEquals("music", box.getAdapter().getItem(0));
        // The post's tag line is the first text starting with "#music"; its first clickable span
        // is clicked like a tap on the tag.
        TextView postTags = textStartingWith(search.getWindow().getDecorView(), "#music");
        ((Spanned) postTags.getText()).getSpans(0, postTags.length(), ClickableSpan.class)[0].onClick(postTags);
        // The tag tap starts a screen carrying the tag name without '#' in the "tag" extra.
        assertEquals("music", nextStarted(search).getStringExtra("tag"));

        // the post tab's "add tag" menu follows the word as a tag
        search.onMenuItemSelected(0, new org.robolectric.fakes.RoboMenuItem(R.id.action_add_tag));
        // Following the searched word adds it after the tester's existing tag, so the server
        // answer is expected to show "daily,music".
        AppHost.waitFor(() -> {
            try {
                return testerOnServer().contains("\"tags\":\"daily,music\"");
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so a failed request is rethrown as
                // an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        });

        showTab(search, 1);
        // The tags tab lists #music, which the tester now follows, so its button shows the
        // tag_subscribed text.
        AppHost.waitForText(search, "#music");
        String following = search.getString(R.string.tag_subscribed);
        assertTrue(AppHost.texts(search).toString(), AppHost.texts(search).contains(following));
        // Tapping the button unfollows: the label turns to tag_subscribe and the server is back to
        // "daily" alone.
        search.findViewById(R.id.subscribe).performClick();
        AppHost.waitForText(search, search.getString(R.string.tag_subscribe));
        assertTrue(testerOnServer().contains("\"tags\":\"daily\""));

        showTab(search, 2);
        AppHost.waitForText(search, "musicfan");
        // With one user per page, musiclover only appears once the second page has loaded.
        AppHost.waitForText(search, "musiclover"); // the second page, one user a page
        ListView users = search.findViewById(R.id.listview);
        // The test expects a tap on the list's first child to open UserInfoActivity2_ with
        // musiclover's User parcel.
        users.getChildAt(0).performClick();
        AppHost.idle(java.time.Duration.ofMillis(100));
        Intent profile = nextStarted(search);
        assertEquals(UserInfoActivity2_.class.getName(), profile.getComponent().getClassName());
        assertEquals("musiclover", ((User) profile.getParcelableExtra("user")).getNickname());
    }

    @Test
    public void searchWithNoResultsShowsTheEmptyState() throws Exception {
        writerPostsThenSignUp();
        // Set here rather than through home() because this test launches by deep link instead of
        // the launcher.
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        // A search link sent to the timeline activity; the test expects the launch to end on
        // SearchActivity2_.
        Activity search = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/search?word=nothinglikethis"))
                .setClass(AppHost.app(), TimelineActivity2_.class));
        assertEquals(SearchActivity2_.class, search.getClass());
        for (int tab = 0; tab < 3; tab++) {
            showTab(search, tab);
            AppHost.waitFor(() -> {
                // The empty view may not exist until the tab's layout is in place, so null counts
                // as not shown yet.
                View empty = search.findViewById(R.id.emptyView);
                return empty != null && empty.isShown();
            });
        }
        // Even the users tab, which could match the writer, shows no "musicfan" for this word.
        assertFalse(AppHost.texts(search).contains("musicfan"));
    }

    @Test
    public void rankingRowsOpenProfilesTagSearchAndInfo() throws Exception {
        writerPostsThenSignUp();
        // The test treats the screen that drawer row id 6 opens as the ranking and checks its
        // rows.
        Activity ranking = fromDrawer(6);
        AppHost.waitForText(ranking, "musicfan");
        ViewGroup rows = ranking.findViewById(R.id.rankingPanel);
        // The test expects the first row to be musicfan and the last row to be the tester.
        rows.getChildAt(0).performClick();
        assertEquals("musicfan", ((User) nextStarted(ranking).getParcelableExtra("user")).getNickname());
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertEquals("tester", ((User) nextStarted(ranking).getParcelableExtra("user")).getNickname());

        ranking.findViewById(R.id.idolRanking).performClick();
        // texts() is a list, so contains() matches whole texts: the wait ends when a text reads
        // exactly "music" and none reads exactly "musicfan", meaning the panel now lists tags.
        AppHost.waitFor(() -> AppHost.texts(ranking).contains("music") && !AppHost.texts(ranking).contains("musicfan"));
        // The same panel's first row, now a tag, opens a tag search instead of a profile.
        rows.getChildAt(0).performClick();
        Intent tagSearch = nextStarted(ranking);
        assertEquals(SearchActivity2_.class.getName(), tagSearch.getComponent().getClassName());
        assertEquals("music", tagSearch.getStringExtra("tag"));

        ranking.findViewById(R.id.detailInfo).performClick();
        Intent link = nextStarted(ranking);
        // The info link is aimed at this app's package, so resolving it below picks one of the
        // app's activities.
        assertEquals(ranking.getPackageName(), link.getPackage());
        // resolveActivity fills in the component so host.launch can start the link as the system
        // would.
        Activity info = host.launch(link.setComponent(link.resolveActivity(ranking.getPackageManager())));
        assertEquals(TimelineActivity2_.class, info.getClass());
        // The test expects the opened timeline's data string to equal the ranking_detail_info_url
        // resource.
        assertEquals(ranking.getString(R.string.ranking_detail_info_url), info.getIntent().getDataString());
        assertTrue(AppHost.texts(info).toString(), AppHost.texts(info).contains("Notice"));
    }

    @Test
    public void seasonArrowsHideAtTheFirstAndTheCurrentSeason() throws Exception {
        // First season one month before now makes the current month "Season 2" and the previous
        // one "Season 1".
        host.server.setFirstSeason(YearMonth.now().minusMonths(1));
        writerPostsThenSignUp();
        Activity ranking = open(RankingActivity2_.class, null);
        View previous = ranking.findViewById(R.id.left), next = ranking.findViewById(R.id.right);
        AppHost.waitForText(ranking, "Season 2");
        // At the current season only the previous arrow is shown.
        assertTrue(previous.isShown());
        assertFalse(next.isShown());

        previous.performClick();
        AppHost.waitForText(ranking, "Season 1");
        // At the first season only the next arrow is shown; the test also expects musicfan to be
        // absent from that season's list.
        assertFalse(previous.isShown());
        assertTrue(next.isShown());
        assertFalse(AppHost.texts(ranking).contains("musicfan"));
    }

    /**
     * Counts day cells on the pager's current page whose background is a ShapeDrawable. Cells are
     * tagged month plus two-digit day, e.g. month + "07"; days past the month's end find no cell
     * and add 0.
     */
    private static int markedDays(ScreenPagerView pager, String month) {
        View page = pager.getPageView(pager.getCurrentItem());
        int marked = 0;
        for (int day = 1; day <= 31; day++) {
            // Locale.ROOT keeps the day digits ASCII whatever the device locale.
            View cell = page.findViewWithTag(month + String.format(Locale.ROOT, "%02d", day));
            marked += cell != null && cell.getBackground() instanceof ShapeDrawable ? 1 : 0;
        }
        return marked;
    }

    @Test
    public void attendanceChecksTodayInAndMarksIt() throws Exception {
        writerPostsThenSignUp();
        // The test treats drawer row id 12 as opening the attendance screen.
        Activity attendance = fromDrawer(12);
        ScreenPagerView pager = attendance.findViewById(R.id.calendar);
        String month = new SimpleDateFormat("yyyyMM", Locale.ROOT).format(Calendar.getInstance().getTime());
        // Opening the screen checks today in, so exactly one day of the current month is expected
        // to be marked.
        AppHost.waitFor(() -> markedDays(pager, month) == 1);
        // The current month is expected at page 50000; the previous month test below expects
        // 49999.
        assertEquals(50000, pager.getCurrentItem());
        // The label is the yyyyMM string with a dot after the year, e.g. month "yyyyMM" becomes
        // "yyyy.MM".
        assertEquals(month.substring(0, 4) + "." + month.substring(4), ((TextView) attendance.findViewById(R.id.month)).getText().toString());
        AppHost.waitForText(attendance, "This month");
        // The check-in is also recorded on the server as an attendance count of 1.
        assertTrue(testerOnServer().contains("\"attendance\":\"1\""));
    }

    @Test
    public void aMonthWithoutAttendanceHasNoMarks() throws Exception {
        writerPostsThenSignUp();
        Activity attendance = open(AttendanceActivity2_.class, null);
        ScreenPagerView pager = attendance.findViewById(R.id.calendar);
        Calendar last = Calendar.getInstance();
        // Calendar.add rolls the year back as well when the current month is January.
        last.add(Calendar.MONTH, -1);
        attendance.findViewById(R.id.left).performClick();
        AppHost.idle(java.time.Duration.ofSeconds(1));
        // One tap on the left arrow moves the pager from 50000 to 49999.
        assertEquals(49999, pager.getCurrentItem());
        assertEquals(new SimpleDateFormat("yyyy.MM", Locale.ROOT).format(last.getTime()),
                ((TextView) attendance.findViewById(R.id.month)).getText().toString());
        // Waits for the page to show some text before counting, so an unloaded page is not taken
        // as zero marks.
        AppHost.waitFor(() -> !AppHost.texts(attendance).isEmpty());
        // The tester only checked in this month, so last month's page is expected to carry no
        // marks.
        assertEquals(0, markedDays(pager, new SimpleDateFormat("yyyyMM", Locale.ROOT).format(last.getTime())));
    }
}
