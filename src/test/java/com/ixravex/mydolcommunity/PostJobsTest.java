/*
 * Runs the post screens end to end under Robolectric against the local server that AppHost starts.
 * setUp builds the server's data through the app's own HTTP client: it signs each user up and in,
 * so the client's cookie store ends up holding amy's session, then marks her logged in and
 * launches the main screen. Each test reaches a post through the timeline, where row finds a row
 * by its text and open taps it and waits for the detail to load. It then acts on views or menus,
 * starts any activity or service by hand, and checks both the screen and the server's answer
 * through api.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixravex.mydolcommunity.fragment.PostFragment;
import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.popup.DownloadPopup;
import com.ixravex.mydolcommunity.popup.PostGalleryPopup_;
import com.ixravex.mydolcommunity.popup.ReactionPopup;
import com.ixravex.mydolcommunity.popup.ReplyPopup_;
import com.ixravex.mydolcommunity.service.TimelineService;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.LogoutUtils;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.util.StorageUtil;
import com.ixravex.mydolcommunity.view.TimelineItemView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/**
 * A post and what a user does with it: bob has two posts (one with two replies and his
 * like), amy follows their tag and has a post with a picture, a GIF, a file and a video; amy's home
 * timeline is open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostJobsTest {
    /**
     * One host per test instance; its current field is the activity that host.follow starts from,
     * which is why follow(Activity) sets it first.
     */
    private final AppHost host = new AppHost();
    private Activity main;
    /**
     * Ids read from the data.id of the server's answer to "post"; the tests use them for server
     * checks and to open a post screen by id.
     */
    private int amyPost, bobPost;

    @Before
    public void setUp() throws Exception {
        // The server has to run before the first api call, because every step of setUp is a
        // request to it.
        host.startServer();
        signIn("bob");
        // A second post by bob, so that after anothersPostIsHiddenAndItsAuthorBlocked hides this
        // one, "Bob says hi" is still there to check before his user is hidden.
        api("post", "w_contents", "Bob again", "w_tags", "music");
        bobPost = api("post", "w_contents", "Bob says hi", "w_tags", "music").getJSONObject("data").getInt("id");
        api("comment", "pid", bobPost, "w_contents", "First!");
        api("comment", "pid", bobPost, "w_contents", "Second!");
        // bob likes his own post, which gives it the "Reactions 1" that the like and reaction
        // tests start from.
        api("like", "pid", bobPost);
        // Signing in as amy last leaves her session in the cookie store, so the later api calls
        // and the launched app both act as amy.
        signIn("amy");
        // amy follows the music tag; the row lookups for bob's music posts on her home timeline
        // rely on this.
        api("addtag", "tag", "music");
        // image writes real PNG and GIF files and file writes plain bytes; the detail test expects
        // three image views (picture, GIF, video) and the file name shown as text.
        amyPost = api("post", "w_contents", "Hello world", "w_tags", "music,daily",
                "upload_picture_1", image("pic.png", "png"), "upload_picture_2", image("anim.gif", "gif"),
                "upload_file_1", file("notes.txt"), "upload_video", file("clip.mp4"))
                .getJSONObject("data").getInt("id");
        // what the login's answer handler stores; the session cookie is in the app's cookie store
        LogoutUtils.setLoggedIn(AppHost.app(), true);
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        // main is the launched activity; row, open, texts and seesText all look up views in its
        // window.
        main = host.launch(AppHost.launcher());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void postDetailShowsThePostAndATagOpensTheSearch() throws Exception {
        open("Hello world");
        // Tags come out in the order given to w_tags, each with "#" and a trailing space; no one
        // has replied to or reacted on amy's post, hence the two zero counts.
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList(
                "amy", "Hello world", "#music #daily ", "notes.txt", "Replies 0", "Reactions 0")));
        ViewGroup images = (ViewGroup) main.findViewById(R.id.imageLayout);
        // Children follow the upload order, so index 0 is the picture, 1 the GIF and 2 the video;
        // the text file is not among them.
        assertEquals(3, images.getChildCount()); // picture, GIF, video
        // The GIF loads asynchronously, so the wait lasts until index 1 holds a decoded
        // GifDrawable.
        AppHost.waitFor(() -> ((android.widget.ImageView) images.getChildAt(1)).getDrawable()
                instanceof pl.droidsonroids.gif.GifDrawable);
        // The layout has to match a phone's before the pixel check below, which would otherwise
        // read a list that is not yet scrolled.
        positioned();
        assertTrue("opened from its text, the post shows its text", seesText(main.findViewById(R.id.content)));

        // Span range 0 to 6 covers "#music", the first tag; its click starts the search screen
        // with that tag as the extra.
        TextView tags = (TextView) main.findViewById(R.id.tag);
        ((Spanned) tags.getText()).getSpans(0, 6, ClickableSpan.class)[0].onClick(tags);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity2_.class.getName(), search.getComponent().getClassName());
        assertEquals("music", search.getStringExtra("tag"));

        // opened from its second picture, that picture stands at the top of the list
        main.onBackPressed();
        // The view with id 5 in the row is the row's picture list; position 1 is its second
        // picture, the GIF.
        AdapterView<?> gallery = (AdapterView<?>) row("Hello world").findViewById(5);
        gallery.performItemClick(gallery.getChildAt(1), 1, 1);
        AppHost.waitFor(() -> main.findViewById(R.id.replySend) != null);
        ListView list = positioned();
        int[] listAt = new int[2], pictureAt = new int[2];
        list.getLocationInWindow(listAt);
        ((ViewGroup) main.findViewById(R.id.imageLayout)).getChildAt(1).getLocationInWindow(pictureAt);
        // Equal y positions in the window mean the GIF's image view starts exactly at the top edge
        // of the list.
        assertEquals(listAt[1], pictureAt[1]);

        // the post screen of profiles and hashtags loads the post by its id ("view")
        Activity screen = host.launch(PostActivity2_.builder(AppHost.app()).get().putExtra("pid", bobPost));
        // The screen is given only the pid extra, so its text can come only from the server's
        // answer for that id.
        AppHost.waitForText(screen, "Bob says hi");
        assertTrue(AppHost.texts(screen).contains("bob"));
    }

    /**
     * The post's list as a phone shows it: laid out, then scrolled to the picture it was opened from by
     * the runnable that the post screen posts, which a phone runs after that layout (this host at times
     * runs it before).
     */
    private ListView positioned() throws Exception {
        // The image layout sits in a list row whose parent is the ListView, so two getParent calls
        // reach the list.
        ListView list = (ListView) main.findViewById(R.id.imageLayout).getParent().getParent();
        AppHost.waitFor(() -> !list.isLayoutRequested());
        // The runnable class is not public, so reflection builds it with the PostFragment found
        // under the tag "PostFragment" and runs it here, after layout; the second wait lets the
        // scroll it requests lay out.
        Constructor<?> runnable = Class.forName("com.ixravex.mydolcommunity.fragment.ImagePositionRunnable")
                .getDeclaredConstructor(PostFragment.class);
        runnable.setAccessible(true);
        ((Runnable) runnable.newInstance(main.getFragmentManager().findFragmentByTag("PostFragment"))).run();
        AppHost.waitFor(() -> !list.isLayoutRequested());
        return list;
    }

    @Test
    public void aPictureOpensTheGalleryAndALongPressSavesIt() throws Exception {
        open("Hello world");
        ViewGroup images = (ViewGroup) main.findViewById(R.id.imageLayout);
        // Tapping the first picture starts the gallery; host.follow then creates that started
        // activity.
        images.getChildAt(0).performClick();
        Activity gallery = host.follow();
        assertEquals(PostGalleryPopup_.class, gallery.getClass());
        // The pager holds the picture and the GIF only.
        assertEquals(2, ((ViewGroup) gallery.findViewById(R.id.pagerView)).getChildCount()); // the video is left out

        images.getChildAt(0).performLongClick();
        // The long click is started from main, so follow points the host at main before starting
        // the popup.
        Activity popup = follow(main);
        assertEquals(DownloadPopup.class, popup.getClass());
        popup.findViewById(R.id.saveInDevice).performClick();
        // The saved file keeps its upload name in the save directory; a non-zero length shows the
        // bytes were written.
        AppHost.waitFor(() -> new File(StorageUtil.getSaveDirectory(), "pic.png").length() > 0);
        AppHost.waitFor(() -> "The picture was saved on this device.".equals(ShadowToast.getTextOfLatestToast()));
        // The server reports the download count as a string, which rises to "1" after this one
        // save.
        assertEquals("1", api("view", "pid", amyPost).getJSONObject("data").getString("downloads"));
    }

    @Test
    public void theLockScreenAppGetsThePicturesAndAFailedDownloadSavesNothing() throws Exception {
        open("Hello world");
        main.findViewById(R.id.download).performClick();
        Activity popup = follow(main);
        // The app offers the lock screen choice only when this package is installed, so it is
        // registered with the shadow package manager first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(
                new android.content.pm.PackageInfo() {{ packageName = "com.ixravex.melvora"; }});
        popup.findViewById(R.id.saveAsLockscreen).performClick();
        Uri link = shadowOf(popup).getNextStartedActivity().getData();
        // The started activity's data is a custom-scheme link whose image parameter holds a JSON
        // array of http picture URLs.
        assertTrue(link.toString(), link.toString().startsWith("melvora://image?index=1&image=[\"http"));

        main.findViewById(R.id.download).performClick();
        Activity again = follow(main);
        File saved = new File(StorageUtil.getSaveDirectory(), "pic.png");
        // Deleting the file first means exists() below reflects only this attempt, whatever an
        // earlier save left behind.
        saved.delete();
        // With the server stopped, the download request fails; the test waits for the same toast
        // as a save and then checks that no file is left.
        host.stop(); // the server is gone
        again.findViewById(R.id.saveInDevice).performClick();
        AppHost.waitFor(() -> "The picture was saved on this device.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(saved.exists());
    }

    @Test
    public void theVideoPlaysInItsScreenAndAPlayerErrorToasts() throws Exception {
        open("Hello world");
        ((ViewGroup) main.findViewById(R.id.imageLayout)).getChildAt(2).performClick();
        // Tapping index 2, the video, starts the video screen from main.
        Activity video = follow(main);
        assertEquals(VideoActivity2_.class, video.getClass());
        VideoView view = (VideoView) video.findViewById(R.id.video);
        assertTrue(shadowOf(view).getVideoURIString().endsWith("/clip.mp4"));

        // Calling the shadow's error listener directly simulates a player failure; the screen
        // toasts and finishes itself.
        shadowOf(view).getOnErrorListener().onError(null, 1, 0);
        assertEquals("This video cannot be played.", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }

    @Test
    public void shareOffersThePostsTextAndLink() throws Exception {
        open("Hello world");
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; the post's text and its view
        // link travel in that inner intent's EXTRA_TEXT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Hello world") && text.contains("http://app.example/view?pid=" + amyPost));
    }

    @Test
    public void likesFollowTheServerInTheRowAndInTheDetail() throws Exception {
        TimelineItemView row = row("Bob says hi");
        assertTrue(texts(row).contains("Reactions 1"));
        // The view with id 11 in the row toggles amy's like: the count goes from 1 to 2, and a
        // second tap brings it back to 1.
        row.findViewById(11).performClick();
        AppHost.waitFor(() -> texts(row).contains("Reactions 2"));
        row.findViewById(11).performClick();
        AppHost.waitFor(() -> texts(row).contains("Reactions 1"));
        // After the two taps the server must agree that amy no longer likes the post.
        assertFalse(api("view", "pid", bobPost).getJSONObject("data").getBoolean("is_like"));

        open("Hello world");
        main.findViewById(R.id.like).performClick();
        // Liking in the detail updates the count and adds amy's line to the reaction list shown on
        // the same screen.
        AppHost.waitFor(() -> texts().contains("Reactions 1") && texts().contains("amy liked this."));
        assertTrue(api("view", "pid", amyPost).getJSONObject("data").getBoolean("is_like"));
    }

    @Test
    public void repliesInTheDetailAreWrittenQuotedAndDeleted() throws Exception {
        open("Bob says hi");
        // The reply tab loads bob's two replies from the server.
        main.findViewById(R.id.reply).performClick();
        AppHost.waitFor(() -> texts().contains("Second!"));
        assertTrue(texts().contains("First!"));

        // An empty reply is rejected on the device with a toast, before any request is made.
        main.findViewById(R.id.replySend).performClick(); // empty: not sent
        assertEquals("Please write a reply.", ShadowToast.getTextOfLatestToast());
        EditText input = (EditText) main.findViewById(R.id.replyEdit);
        input.setText("Nice one");
        main.findViewById(R.id.replySend).performClick();
        AppHost.waitFor(() -> texts().contains("Nice one") && texts().contains("Replies 3"));
        // The server's reply count for the post confirms the send, not only the screen.
        assertEquals(3, api("commentlist", "pid", bobPost).getJSONObject("data").getInt("count"));

        ListView list = (ListView) main.findViewById(R.id.listview);
        // Position 1 is bob's reply in this list; tapping it puts a mention of bob into the input.
        list.performItemClick(null, 1, 0); // tap bob's reply: mention him
        assertTrue(input.getText().toString(), input.getText().toString().contains("@bob"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0); // not mine: no menu
        // No dialog has been shown earlier in this test, so null here means the long press on
        // another user's reply opened nothing.
        assertNull(ShadowDialog.getLatestDialog());
        // Position 3 is amy's own new reply; its long press opens a confirm dialog, and confirming
        // deletes it on the server.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.melvora.IdRes.confirm).performClick();
        AppHost.waitFor(() -> !texts().contains("Nice one"));
        assertEquals(2, api("commentlist", "pid", bobPost).getJSONObject("data").getInt("count"));
    }

    @Test
    public void theReplyPopupLoadsMoreOnDemandAndSends() throws Exception {
        // With one reply per page, the popup first shows only the newest reply, "Second!", and
        // "Show more replies" fetches "First!".
        host.server.setPageSize(1);
        // The view with id 13 in the row opens the reply popup from main.
        row("Bob says hi").findViewById(13).performClick();
        Activity popup = follow(main);
        assertEquals(ReplyPopup_.class, popup.getClass());
        AppHost.waitForText(popup, "Second!");
        assertFalse(AppHost.texts(popup).contains("First!"));
        clickText(popup, "Show more replies");
        AppHost.waitForText(popup, "First!");

        ((EditText) popup.findViewById(R.id.replyEdit)).setText("Me too");
        popup.findViewById(R.id.replySend).performClick();
        // Sending from the popup adds the reply and raises the count to three in the popup itself.
        AppHost.waitFor(() -> AppHost.texts(popup).contains("Me too") && AppHost.texts(popup).contains("Replies 3"));
    }

    @Test
    public void reactionsAreListedPageByPage() throws Exception {
        // With one reaction per page, the newest, amy's like added below, comes first and bob's
        // needs "Show more reactions".
        host.server.setPageSize(1);
        TimelineItemView row = row("Bob says hi");
        row.findViewById(11).performClick();
        AppHost.waitFor(() -> texts(row).contains("Reactions 2"));
        // The view with id 8 in the row opens the reaction popup.
        row.findViewById(8).performClick();
        Activity popup = follow(main);
        assertEquals(ReactionPopup.class, popup.getClass());
        AppHost.waitForText(popup, "amy liked this.");
        assertFalse(AppHost.texts(popup).contains("bob liked this."));
        clickText(popup, "Show more reactions");
        AppHost.waitForText(popup, "bob liked this.");
    }

    @Test
    public void ownPostMenuEditsAndDeletes() throws Exception {
        open("Hello world");
        // Edit starts the write screen with the post passed as a Timeline parcel under "data".
        shadowOf(main).clickMenuItem(R.id.edit);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(WriteActivity2_.class.getName(), edit.getComponent().getClassName());
        assertEquals("Hello world", ((Timeline) edit.getParcelableExtra("data")).getContent());

        shadowOf(main).clickMenuItem(R.id.delete);
        // Delete only starts TimelineService; Robolectric does not run started services, so the
        // test runs it.
        runStartedService();
        AppHost.waitFor(() -> main.findViewById(R.id.replySend) == null); // back on the timeline
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "PostFragment_DELETE_POST".equals(i.getAction())));
        // A deleted post makes the view request fail, and api turns the failure into a JSON object
        // carrying the HTTP status.
        assertEquals(404, api("view", "pid", amyPost).getInt("status"));
    }

    @Test
    public void anothersPostIsHiddenAndItsAuthorBlocked() throws Exception {
        open("Bob again");
        // Another user's post has no edit item in the options menu.
        assertNull(shadowOf(main).getOptionsMenu().findItem(R.id.edit));
        shadowOf(main).clickMenuItem(R.id.hide_post);
        runStartedService();
        // listed stays true while the timeline is missing or not yet reloaded, so the wait ends
        // only once the reloaded list lacks the post.
        AppHost.waitFor(() -> !listed("Bob again"));
        assertNotNull(row("Bob says hi"));

        open("Bob says hi");
        shadowOf(main).clickMenuItem(R.id.hide_user);
        runStartedService();
        AppHost.waitFor(() -> !listed("Bob says hi"));
        assertNotNull(row("Hello world"));
        // After bob is hidden, amy's own post is the only item in her list from the start.
        assertEquals(1, api("list", "ts", 0).getJSONArray("data").length());
    }

    @Test
    public void aReportNeedsAReasonAndIsSent() throws Exception {
        open("Bob says hi");
        shadowOf(main).clickMenuItem(R.id.report);
        Activity report = follow(main);
        assertEquals(ReportActivity2_.class, report.getClass());
        shadowOf(report).clickMenuItem(R.id.action_submit);
        // Submitting with no reason chosen only toasts and keeps the report screen open.
        assertEquals("Please choose a reason.", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());

        // The view with id first picks a reason, after which submit sends the report and the
        // screen finishes.
        report.findViewById(R.id.first).performClick();
        shadowOf(report).clickMenuItem(R.id.action_submit);
        AppHost.waitFor(report::isFinishing);
        assertEquals("Thank you. Your report was sent.", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Taps a timeline row's text and waits for the post screen with its first tab loaded. */
    private void open(String content) {
        // The view with id 6 holds the row's text, which find also compares.
        row(content).findViewById(6).performClick();
        // The reply send button marks the post screen; the loading view must also be hidden so
        // that the first tab's content has arrived.
        AppHost.waitFor(() -> main.findViewById(R.id.replySend) != null && texts().contains(content)
                && main.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
    }

    /** The timeline row showing the text, scrolling the list down to it. */
    private TimelineItemView row(String content) {
        ListView list = (ListView) main.findViewById(R.id.timeline);
        // The wait needs more than one item before a search, so that the list has loaded beyond a
        // single entry.
        AppHost.waitFor(() -> list.getCount() > 1);
        // The selection moves down one position at a time until find sees the row shown; each 100
        // ms idle lets the newly visible rows bind. If no row ever matches, the method returns
        // null.
        for (int i = 0; i < list.getCount() && find(main.getWindow().getDecorView(), content) == null; i++) {
            list.setSelection(i);
            AppHost.idle(Duration.ofMillis(100));
        }
        return find(main.getWindow().getDecorView(), content);
    }

    /** Whether the home timeline is back and lists a post with the text. */
    private boolean listed(String content) {
        ListView list = (ListView) main.findViewById(R.id.timeline);
        // A missing list or one with fewer than two items counts as listed, so callers waiting for
        // !listed keep waiting until the home timeline has reloaded.
        if (list == null || list.getCount() < 2) return true;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // The check reads the adapter's items rather than views, so posts scrolled off screen
            // are found too.
            if (item instanceof Timeline && content.equals(((Timeline) item).getContent())) return true;
        }
        return false;
    }

    private static TimelineItemView find(View view, String content) {
        // Only shown rows count, so recycled or hidden row views with stale text are skipped.
        if (view instanceof TimelineItemView && view.isShown()
                && content.contentEquals(((TextView) view.findViewById(6)).getText())) {
            return (TimelineItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TimelineItemView found = find(((ViewGroup) view).getChildAt(i), content);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a person sees dark (text) pixels where the view is on the screen, not something drawn over it. */
    private boolean seesText(View view) {
        View root = main.getWindow().getDecorView();
        // The whole window is drawn into one bitmap, so anything drawn over the view shows up in
        // its pixels as well.
        Bitmap seen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(seen));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // only the pixels on the screen
        for (int x = Math.max(0, at[0]); x < Math.min(seen.getWidth(), at[0] + view.getWidth()); x++) {
            for (int y = Math.max(0, at[1]); y < Math.min(seen.getHeight(), at[1] + view.getHeight()); y++) {
                // A pixel with luminance under 0.3 counts as dark text; the first one found ends
                // the scan.
                if (Color.luminance(seen.getPixel(x, y)) < 0.3f) return true;
            }
        }
        return false;
    }

    private java.util.List<String> texts() {
        return AppHost.texts(main);
    }

    private static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // EditText extends TextView, so input contents are collected as well; the walk is depth
        // first, in child order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static void clickText(Activity activity, String text) {
        // A shown, touchable TextView with exactly this text is clicked directly when one exists.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        View label = null;
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Otherwise the matching views are collected and each is walked up to its first clickable
        // ancestor; the last match is the one clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            label = v;
            while (!label.isClickable() && label.getParent() instanceof View) label = (View) label.getParent();
        }
        label.performClick();
    }

    /** Starts the screen the given one started, as the system would. */
    private Activity follow(Activity from) {
        // The host starts the next activity that its current activity started, so the activity
        // that did the starting has to be set first.
        host.current = from;
        return host.follow();
    }

    /** Runs the service the screen started, as the system would. */
    private static void runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(intent);
        // The service is created and given one start command with the intent the screen sent, as
        // the system would do.
        Robolectric.buildService(TimelineService.class, intent).create().startCommand(0, 1);
    }

    private static void signIn(String nick) throws Exception {
        api("signup", "nickname", nick, "email", nick + "@example.org", "password1", "pw", "password2", "pw");
        // Logging in stores the session cookie in the app client's cookie store, which every later
        // api call sends.
        api("login", "email", nick + "@example.org", "password", "pw");
    }

    /** A request through the app's client and cookie store; answers the server's JSON. */
    private static JSONObject api(String path, Object... params) throws Exception {
        RequestParams p = new RequestParams();
        // Params are name and value pairs and must be of even length; File values go up as file
        // parts and anything else as its string form.
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] instanceof File) p.put((String) params[i], (File) params[i + 1]);
            else p.put((String) params[i], String.valueOf(params[i + 1]));
        }
        AtomicReference<String> answer = new AtomicReference<>();
        ApiClient.request(AppHost.app(), path, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer.set(new String(body));
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                // A failure turns into a JSON object with only the HTTP status, so callers can
                // read getInt("status"), as with 404 for a deleted post.
                answer.set("{\"status\":" + status + "}");
            }
        });
        // The handler runs asynchronously, so the call blocks until one of the two callbacks has
        // set the answer.
        AppHost.waitFor(() -> answer.get() != null);
        return new JSONObject(answer.get());
    }

    private static File image(String name, String format) throws Exception {
        // A 40 by 30 image with a filled rectangle; ImageIO encodes it in the format given, so the
        // server receives a real PNG or GIF.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(5, 5, 20, 10);
        File f = new File(AppHost.app().getCacheDir(), name);
        ImageIO.write(image, format, f);
        return f;
    }

    private static File file(String name) throws Exception {
        File f = new File(AppHost.app().getCacheDir(), name);
        // The text file and the video are both only these bytes; the tests check names and links,
        // not playback.
        Files.write(f.toPath(), "some bytes".getBytes());
        return f;
    }
}
