/*
 * Tests the profile, private message and alarm screens against the AppHost test server. Other
 * members act through raw form posts with an explicit SID cookie (call), so their sessions pass
 * around as strings, while alice logs into the app through its real login screen in setUp. Tests
 * open the main screen with an optional deep link (open), create started activities with
 * host.follow, and check screen texts, centre pixel colours and server answers. Pictures are
 * uploaded in one solid colour, PICTURE, so that a centre pixel of that colour shows an image came
 * from the server.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.service.TimelineService;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** A user's profile, private messages and the alarm list; alice is the app's user, bob another member. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileMessagesAlarmsTest {
    /**
     * An opaque ARGB colour that fills every uploaded picture; centreColour equal to it means the
     * server's image has been drawn.
     */
    private static final int PICTURE = 0xff3366cc;
    private final AppHost host = new AppHost();
    /**
     * Session ids returned by member, sent as the SID cookie in call and upload.
     */
    private String alice, bob;

    @Before
    public void setUp() throws Exception {
        host.startServer();
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        alice = member("alice");
        bob = member("bob");
        // alice follows music, so bob's music posts appear on her timeline and in the waits for
        // "Hello from bob".
        call(alice, "addtag", "tag", "music");
        post(bob, "Hello from bob");
        // Logging in through the UI leaves alice's session in the app; waiting for the login
        // screen to finish ensures it is done before any test starts.
        Activity login = host.launch(new Intent(AppHost.app(), LoginActivity_.class));
        ((EditText) login.findViewById(R.id.id)).setText("alice@example.org");
        ((EditText) login.findViewById(R.id.pw)).setText("secret");
        login.findViewById(R.id.login).performClick();
        AppHost.waitFor(login::isFinishing);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void timelineAvatarOpensAnotherUsersProfileWithItsPostMenuAndMessageAction() throws Exception {
        upload(bob, "editicon", "profile_icon");
        upload(bob, "editbackground", "profile_background");
        Activity timeline = open(null, "Hello from bob");
        // The view with id 1 on the timeline opens the author's profile, which host.follow then
        // creates.
        timeline.findViewById(1).performClick();
        Activity profile = host.follow();
        AppHost.waitForText(profile, "Hello from bob");
        assertTrue(AppHost.texts(profile).containsAll(java.util.Arrays.asList("bob", "10", "Season points", "1")));
        // Images load asynchronously; the wait ends once both the icon and the background show the
        // uploaded colour at their centres.
        AppHost.waitFor(() -> AppHost.centreColour(profile.findViewById(R.id.profileImage)) == PICTURE
                && AppHost.centreColour(profile.findViewById(R.id.profileBg)) == PICTURE);

        // The view with id 4 opens the post's popup menu; for another member's post its first item
        // is Report.
        profile.findViewById(4).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Report", menu.getMenu().getItem(0).getTitle().toString());
        menu.getMenu().performIdentifierAction(R.id.hide_post, 0);
        // Hiding a post only starts TimelineService, so the test runs the started service itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(TimelineService.class, service).create().startCommand(0, 1);
        AppHost.waitFor(() -> !AppHost.texts(profile).contains("Hello from bob"));
        String bobKey = key(bob);
        // The server's user answer, seen with alice's session, must list none of bob's posts once
        // the hide has reached it.
        AppHost.waitFor(() -> call(alice, "user", "uid", bobKey).contains("\"list\":[]"));

        click(profile, "Send");
        Activity messages = host.follow();
        assertEquals(MessageActivity2_.class, messages.getClass());
        // The message screen opens with the profile owner's nickname already in the recipient
        // field.
        assertEquals("bob", ((EditText) messages.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void drawerPictureOpensMyOwnProfileWithTheOwnersPostMenu() throws Exception {
        post(alice, "Alice writes");
        Activity timeline = open(null, "Alice writes");
        // Inside the drawer, the view with id 2 opens the user's own profile.
        timeline.findViewById(R.id.drawerView).findViewById(2).performClick();
        Activity profile = host.follow();
        AppHost.waitForText(profile, "Alice writes");
        assertTrue(AppHost.texts(profile).contains("alice"));
        assertFalse(AppHost.texts(profile).contains("Hello from bob"));
        profile.findViewById(4).performClick();
        // For the user's own post, the popup menu starts with Edit instead of Report.
        assertEquals("Edit", ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void replyAuthorOpensTheirProfile() throws Exception {
        String pid = post(alice, "Alice writes");
        call(bob, "comment", "pid", pid, "w_contents", "Nice one");
        Activity timeline = open(null, "Alice writes");
        // The view with id 13 opens the replies screen, where tapping the author's name opens that
        // author's profile.
        timeline.findViewById(13).performClick();
        Activity replies = host.follow();
        AppHost.waitForText(replies, "Nice one");
        click(replies, "bob");
        Activity profile = host.follow();
        assertEquals(UserInfoActivity2_.class, profile.getClass());
        AppHost.waitForText(profile, "Hello from bob");
    }

    @Test
    public void profileLinkPagesOlderPostsAndRefreshesNewOnes() throws Exception {
        // With two posts per page, the profile first shows the two newest; scrolling to the last
        // row loads the older page holding "Hello from bob".
        host.server.setPageSize(2);
        post(bob, "Second from bob");
        post(bob, "Third from bob");
        Activity profile = open("/user?uid=" + key(bob), "Third from bob");
        assertEquals(UserInfoActivity2_.class, profile.getClass());
        ListView list = profile.findViewById(R.id.timeline);
        list.setSelection(list.getCount() - 1);
        AppHost.waitForText(profile, "Hello from bob");

        post(bob, "Fourth from bob");
        list.setSelection(0);
        // The one second idle after scrolling back to the top lets the list settle before the pull
        // gesture starts.
        AppHost.idle(Duration.ofSeconds(1));
        // The fourth post exists only on the server until a pull to refresh reloads the list.
        AppHost.pull(profile.findViewById(R.id.refresh));
        AppHost.waitForText(profile, "Fourth from bob");
    }

    @Test
    public void profileWhoseLinkLeadsElsewhereOpensTheBrowser() {
        User user = new User();
        user.setUrl("https://example.org/bob");
        // Built from a User alone, with no server call, so the result depends only on the url it
        // carries.
        Activity profile = Robolectric.buildActivity(UserInfoActivity2_.class,
                UserInfoActivity2_.intentFor(AppHost.app()).setUser(user).get()).setup().get();
        Intent browser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/bob", browser.getDataString());
        // A link outside the app is handed to a VIEW intent, and the profile screen finishes at
        // once.
        assertTrue(profile.isFinishing());
    }

    @Test
    public void inboxMessageOpensShowsItsSenderAndIsAnswered() throws Exception {
        call(bob, "memo", "m_nicks", "alice", "m_content", "Hello alice");
        Activity messages = open("/memo", "Hello alice");
        call(bob, "memo", "m_nicks", "alice", "m_content", "One more");
        // The second message arrives only after the pull to refresh.
        AppHost.pull(messages.findViewById(R.id.refresh));
        AppHost.waitForText(messages, "One more");
        // Selecting the row fills the detail layout, which then shows the sender's name.
        clickRow(messages, "Hello alice");
        assertTrue(AppHost.texts(messages).contains("bob"));

        View detail = messages.findViewById(R.id.detailLayout);
        detail.findViewById(R.id.profileImage).performClick();
        Activity profile = host.follow();
        assertEquals(UserInfoActivity2_.class, profile.getClass());
        AppHost.waitForText(profile, "Hello from bob");

        // Reply moves the sender's nickname into the recipient field.
        detail.findViewById(R.id.reply).performClick();
        AppHost.idle(Duration.ofSeconds(1));
        assertEquals("bob", ((EditText) messages.findViewById(R.id.nickname)).getText().toString());
        click(messages, "Send");
        // An empty message only toasts; bob's memolist with is_send 0 stays empty, so nothing
        // reached the server.
        assertEquals("Please write a message.", ShadowToast.getTextOfLatestToast());
        assertTrue(call(bob, "memolist", "is_send", "0").contains("\"data\":[]"));
        ((EditText) messages.findViewById(R.id.content)).setText("Hello bob");
        click(messages, "Send");
        AppHost.waitFor(() -> "Your message was sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(call(bob, "memolist", "is_send", "0").contains("Hello bob"));
    }

    @Test
    public void messageComposedFromMyPagesSentListAppearsThere() throws Exception {
        // Inside the drawer, the view with id 3 opens a screen whose myMessage button opens the
        // message screen.
        open(null, null).findViewById(R.id.drawerView).findViewById(3).performClick();
        host.follow().findViewById(R.id.myMessage).performClick();
        Activity messages = host.follow();
        assertEquals(MessageActivity2_.class, messages.getClass());
        Spinner dropdown = find(messages.getWindow().getDecorView(), Spinner.class, null);
        // Selection 1 of the screen's first shown Spinner switches to a list that has no messages
        // yet.
        dropdown.setSelection(1);
        AppHost.idle(Duration.ofSeconds(1));
        AppHost.waitForText(messages, "No messages yet");
        Drawable hint = find(messages.getWindow().getDecorView(), TextView.class, "No messages yet").getCompoundDrawables()[1];
        Bitmap picture = Bitmap.createBitmap(hint.getBounds().width(), hint.getBounds().height(), Bitmap.Config.ARGB_8888);
        hint.draw(new Canvas(picture));
        int seen = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The sum under 3 * 0xC0, which is 576, means the channels average below 192, so the
        // hint's icon is darker than near-white.
        assertTrue(Integer.toHexString(seen), Color.red(seen) + Color.green(seen) + Color.blue(seen) < 3 * 0xC0); // not white on #FAFAFA

        click(messages, "Send");
        AppHost.idle(Duration.ofSeconds(1));
        ((EditText) messages.findViewById(R.id.nickname)).setText("bob");
        ((EditText) messages.findViewById(R.id.content)).setText("Fresh note");
        click(messages, "Send");
        // The sent message then shows in the list on the same screen, and settle lets pending work
        // finish before the server check.
        AppHost.waitForText(messages, "Fresh note");
        AppHost.settle();
        assertTrue(call(bob, "memolist", "is_send", "0").contains("Fresh note"));
    }

    @Test
    public void alarmBadgeShowsNewAlarmsAndOpensTheList() throws Exception {
        String pid = post(alice, "Alice writes");
        call(bob, "like", "pid", pid);
        call(bob, "comment", "pid", pid, "w_contents", "Nice");
        Activity timeline = open(null, "Alice writes");
        View badge = timeline.findViewById(R.id.alarm);
        // With unseen alarms, the badge's centre is drawn in point_color.
        assertEquals(AppHost.app().getColor(R.color.point_color), AppHost.centreColour(badge));

        badge.performClick();
        Activity alarms = host.follow();
        assertEquals(AlarmActivity2_.class, alarms.getClass());
        AppHost.waitForText(alarms, "bob liked your post.");
        assertTrue(AppHost.texts(alarms).contains("bob replied to your post."));
        AppHost.idle(Duration.ofSeconds(1));
        // Once the alarm list has been shown, the badge falls back to main_color2.
        assertEquals(AppHost.app().getColor(R.color.main_color2), AppHost.centreColour(badge));
        call(bob, "memo", "m_nicks", "alice", "m_content", "Hi");
        AppHost.pull(alarms.findViewById(R.id.refresh));
        // The new message alarm appears only after the pull to refresh.
        AppHost.waitForText(alarms, "bob sent you a message.");

        clickRow(alarms, "bob liked your post.");
        Intent link = shadowOf(alarms).getNextStartedActivity();
        // Tapping an alarm starts a VIEW intent with the post's link, which the package manager
        // resolves to the app's timeline screen.
        assertEquals(Uri.parse("http://app.example/view?pid=" + pid), link.getData());
        assertEquals(TimelineActivity2_.class.getName(), AppHost.app().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void alarmsAlreadySeenLeaveNoNewOnes() throws Exception {
        String pid = post(alice, "Alice writes");
        call(bob, "like", "pid", pid);
        open(null, "Alice writes").findViewById(R.id.alarm).performClick();
        AppHost.waitForText(host.follow(), "bob liked your post.");
        Activity timeline = open(null, "Alice writes");
        View badge = timeline.findViewById(R.id.alarm);
        AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Alarms seen in an earlier visit leave the badge visible but in main_color2 after
        // relaunch.
        assertEquals(AppHost.app().getColor(R.color.main_color2), AppHost.centreColour(badge));
    }

    // ---- helpers ----

    private Intent launcher(String link) {
        Intent intent = AppHost.launcher();
        // A null link leaves the plain launcher intent; any other link becomes a VIEW intent on
        // the app's http host.
        if (link != null) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("http://app.example" + link));
        return intent;
    }

    /** Starts the main screen (with a deep link if given) and waits for a text on the screen it leads to. */
    private Activity open(String link, String text) {
        Activity screen = host.launch(launcher(link));
        // A null text skips the wait, but the one second idle always runs so that the screen can
        // settle.
        if (text != null) AppHost.waitForText(screen, text);
        AppHost.idle(Duration.ofSeconds(1));
        return screen;
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, the type must be a TextView, because the view is cast to read its
        // text; the match is exact, on shown views only.
        if (type.isInstance(view) && view.isShown()
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(Activity screen, String text) {
        // The first shown TextView with this exact text is clicked, and the idle lets what the
        // click starts run.
        find(screen.getWindow().getDecorView(), TextView.class, text).performClick();
        AppHost.idle(Duration.ofSeconds(1));
    }

    private static void clickRow(Activity screen, String text) {
        // The walk climbs from the text up to the row that is a direct child of the ListView, then
        // clicks that position and id as a tap on the row would.
        View row = find(screen.getWindow().getDecorView(), TextView.class, text);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppHost.idle(Duration.ofSeconds(1));
    }

    /** A finger drawn down from the top of a pull-to-refresh area. */
    // ---- other members act on the server as its own clients do ----

    /** Signs a member up and logs in; returns the session id. */
    private String member(String nick) {
        // Each member uses the same password, and the address is derived from the nickname.
        String email = nick + "@example.org";
        call(null, "signup", "nickname", nick, "email", email, "password1", "secret", "password2", "secret");
        // Both requests run without a session; the login's answer sets a new SID, which call
        // returns.
        return call(null, "login", "email", email, "password", "secret");
    }

    private String post(String sid, String text) throws Exception {
        return new JSONObject(call(sid, "post", "w_contents", text, "w_tags", "music"))
                .getJSONObject("data").getString("id");
    }

    private String key(String sid) throws Exception {
        // The "tag" answer carries the member's user_key under its user object; the profile link
        // and the user request identify members by it.
        return new JSONObject(call(sid, "tag")).getJSONObject("user").getString("user_key");
    }

    /** Uploads a small picture as the member's icon or background, as the app's profile page does. */
    private void upload(String sid, String path, String field) throws Exception {
        // A 32 by 32 bitmap of PICTURE, so any scaling still shows that colour at the centre.
        Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The body is built by hand with the boundary XYZ and one PNG file part named by field;
        // the SID cookie makes the request act as that member.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XYZ");
        c.setRequestProperty("Cookie", "SID=" + sid);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--XYZ\r\nContent-Disposition: form-data; name=\"" + field
                    + "\"; filename=\"p.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.write("\r\n--XYZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        // The server's JSON body must report status 200, or the upload fails the test here.
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":200"));
    }

    /** POSTs a form to the server; answers the new session id if one is set, else the body. */
    private String call(String sid, String path, String... form) {
        String[] answer = host.post(sid == null ? null : "SID=" + sid, path, form);
        // host.post answers the body and any new SID cookie; for "SID=abc" the prefix is cut and
        // "abc" is returned, and without a cookie the body is returned.
        return answer[1] != null ? answer[1].substring("SID=".length()) : answer[0];
    }
}
