/*
 * Robolectric tests that drive the app from the timeline screen through the write screen and the
 * upload service, then check the upload notification and the timeline's top post. A media-store
 * content provider registered under the authority media is refilled with three PNG pictures before
 * each test. It answers the picture, video and audio pickers and the shared-content Uris. Five of
 * the six tests first call signUp, which sets home and starts the server; openWriteScreen, send
 * and topPost all read home, so they only work after it. send runs TimelineService by hand from
 * the intent the write screen started, then waits on notification 1 until its title stops saying
 * uploading.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.ixravex.mydolcommunity.pojo.Timeline;
import com.ixravex.mydolcommunity.service.TimelineService;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Writing a post with attachments, editing it, sharing into the app, the background upload. */
@RunWith(RobolectricTestRunner.class)
public class WriteJobsTest {
    /**
     * Shared by every helper and stopped in tearDown; helpers set host.current so that host.follow
     * and host.launch act from the right screen.
     */
    private final AppHost host = new AppHost();
    private Activity home;

    /** The phone's media store: content://media/external/{images,video,audio}/media[/id] and their files. */
    public static class Gallery extends ContentProvider {
        static final Map<String, File> FILES = new LinkedHashMap<>();

        /**
         * The kind only changes the path, because every kind shares one id counter: after setUp's
         * images 1 to 3, writesAPostWithPicturesVideoAndAudio gets video 4, audio 5 and then
         * other.mp4 as video 6.
         */
        static Uri add(String kind, String name, byte[] bytes) throws Exception {
            File file = new File(AppHost.app().getExternalFilesDir(null), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            // The id is the map size plus one; nothing is ever removed, so ids stay unique within
            // a test.
            Uri uri = Uri.parse("content://media/external/" + kind + "/media/" + (FILES.size() + 1));
            FILES.put(uri.toString(), file);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows hold only the requested columns, so the caller must name its columns in the
            // projection.
            MatrixCursor c = new MatrixCursor(projection);
            for (Map.Entry<String, File> e : FILES.entrySet()) {
                // A collection Uri such as .../images/media matches every item under it, and an
                // item Uri matches only itself: .../media/1 does not match .../media/10, since
                // that would need equality or the prefix .../media/1/.
                if (!e.getKey().equals(uri.toString()) && !e.getKey().startsWith(uri + "/")) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    // _id is the last path segment, _data the file's path, _size its length in
                    // bytes, and any other column gets the file name, for example red.png with _id
                    // 1.
                    row[i] = projection[i].equals("_id") ? Uri.parse(e.getKey()).getLastPathSegment()
                            : projection[i].equals("_data") ? e.getValue().getPath()
                            : projection[i].equals("_size") ? e.getValue().length() : e.getValue().getName();
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The lookup uses the exact Uri string that add stored, so a Uri written any other way
            // finds no file.
            return ParcelFileDescriptor.open(FILES.get(uri.toString()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any Uri.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each call makes a 40 by 30 bitmap filled with one colour, so the three seeded pictures have
     * different contents.
     */
    private static byte[] png(int color) {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        // FILES is static and would keep earlier tests' entries; clearing it restarts ids at 1, so
        // the fixed Uris media/1 to media/3 used in the share test point at these three pictures.
        Gallery.FILES.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // These become images 1, 2 and 3, in this order.
        Gallery.add("images", "red.png", png(0xffcc3333));
        Gallery.add("images", "blue.png", png(0xff3333cc));
        Gallery.add("images", "green.png", png(0xff33cc33));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the app, signs up on the login screen and follows a tag, as a new member does. */
    private void signUp() throws Exception {
        // The server is started before any screen is built, so the app's first requests can reach
        // it.
        host.startServer();
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
        Intent launcher = AppHost.launcher();
        // setup() runs the screen through create, start and resume; home is kept for later
        // helpers.
        home = Robolectric.buildActivity(TimelineActivity2_.class, launcher).setup().get();
        host.current = home;
        Activity login = host.follow();
        // Switches to the sign-up form before its fields are typed into.
        login.findViewById(R.id.signup).performClick();
        AppHost.type(login, R.id.nickname, "writer");
        AppHost.type(login, R.id.signupEmail, "writer@example.com");
        AppHost.type(login, R.id.signupPassword, "secret1");
        AppHost.type(login, R.id.signupPasswordConfirm, "secret1");
        login.findViewById(R.id.confirm).performClick();
        // The login screen must have finished, with its result set, before returnTo hands that
        // result to home.
        AppHost.waitFor(login::isFinishing);
        // returnTo gives back the screen home opens after the login result, here the tag screen.
        Activity tags = returnTo(home, login);
        GridView grid = tags.findViewById(R.id.gridview);
        AppHost.waitFor(() -> grid.getChildCount() > 0); // the tags come from the server
        // Follows the first tag; waiting for the Following text confirms the follow before the
        // menu's complete item is pressed.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.waitForText(tags, "Following");
        shadowOf(tags).clickMenuItem(R.id.action_complete);
        returnTo(home, tags);
    }

    /** Hands a finished screen's result to the screen that opened it and follows what that one opens. */
    private Activity returnTo(Activity opener, Activity finished) {
        // Gives the opener the finished screen's own intent, result code and result data, as if
        // the finished screen had returned; host.current then points at the opener, so host.follow
        // reads what it starts next.
        shadowOf(opener).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        host.current = opener;
        return host.follow();
    }

    /** Answers the picker the write screen opened (video or audio) with the given content Uri. */
    private static void pick(Activity write, int button, Uri uri) {
        // The button launches a picker; its intent is taken from the started activities and
        // answered with RESULT_OK, carrying the chosen Uri as data.
        write.findViewById(button).performClick();
        Intent picker = shadowOf(write).getNextStartedActivity();
        shadowOf(write).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Picks the given gallery cells in the picture popup (the first row is a spacer, whose tap picks
     * nothing; so does a camera that hands back no picture's Uri) and confirms.
     */
    private Activity pickPictures(Activity write, int... cells) {
        write.findViewById(R.id.pictureLayout).performClick();
        Activity popup = host.follow();
        // The camera's answer carries no data Uri, so the popup must stay open.
        popup.findViewById(R.id.camera).performClick();
        shadowOf(popup).receiveResult(shadowOf(popup).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertFalse(popup.isFinishing());
        GridView grid = popup.findViewById(R.id.gridview);
        // Cell n is grid child 3 plus n, after the three spacer children, so with three gallery
        // pictures the grid is waited for until it has 6 children.
        AppHost.waitFor(() -> grid.getChildCount() == 6);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // For cells 0 and 2 this taps children 3 and 5, and the counter below must then read
        // Selected pictures 2/5.
        for (int cell : cells) grid.performItemClick(grid.getChildAt(3 + cell), 3 + cell, 0);
        // Gives the popup a second before its counter text is read.
        AppHost.idle(java.time.Duration.ofSeconds(1));
        assertTrue(AppHost.texts(popup).contains("Selected pictures " + cells.length + "/5"));
        popup.findViewById(R.id.next).performClick();
        return returnTo(write, popup);
    }

    private Activity openWriteScreen() {
        // The same menu id opens the write screen here and sends the post on the write screen.
        shadowOf(home).clickMenuItem(R.id.action_write);
        return host.follow();
    }

    /** Taps Done and runs the upload the write screen started, until its last notification. */
    private Notification send(Activity write) {
        // Pressing Done only starts a service, so the test builds TimelineService from that intent
        // and runs one start command with start id 1.
        shadowOf(write).clickMenuItem(R.id.action_write);
        Intent upload = shadowOf((Application) AppHost.app()).getNextStartedService();
        Robolectric.buildService(TimelineService.class, upload).create().startCommand(0, 1);
        // Read straight after startCommand, the first notification must be the uploading one.
        assertEquals("Uploading your post…", notification().extras.getString(Notification.EXTRA_TITLE));
        // Success and failure both end by changing the title, so callers tell them apart by the
        // text.
        AppHost.waitFor(() -> !notification().extras.getString(Notification.EXTRA_TITLE).startsWith("Uploading"));
        host.current = home;
        return notification();
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The progress and final notifications share id 1, which is why one lookup reads both.
        return shadowOf(manager).getNotification(1);
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private Timeline topPost() {
        ListView list = home.findViewById(R.id.timeline);
        // The first list item is taken to be the newest post.
        return (Timeline) list.getItemAtPosition(0);
    }

    private static int tiles(Activity write) {
        // Each attachment on the write screen adds one child to this layout.
        return ((ViewGroup) write.findViewById(R.id.horizontalLayout)).getChildCount();
    }

    @Test
    public void writesAPostWithPicturesVideoAndAudio() throws Exception {
        // Added before signUp, these get ids 4 and 5.
        Uri video = Gallery.add("video", "clip.mp4", new byte[2000]);
        Uri audio = Gallery.add("audio", "song.mp3", new byte[3000]);
        signUp();
        Activity write = openWriteScreen();
        AppHost.type(write, R.id.postEdit, "Hello from the write screen");
        AppHost.type(write, R.id.tagEdit, "#music\ndaily");
        // The tag field drops the # and turns the line break into a comma.
        assertEquals("music,daily", ((EditText) write.findViewById(R.id.tagEdit)).getText().toString());
        pickPictures(write, 0, 2);
        pick(write, R.id.videoLayout, Gallery.add("video", "other.mp4", new byte[1000]));
        pick(write, R.id.videoLayout, video); // a second video takes the first one's place
        pick(write, R.id.fileLayout, audio);
        // Four tiles: two pictures, one video and one audio file, since the second video replaced
        // the first.
        assertEquals(4, tiles(write));

        Notification done = send(write);
        assertTrue(write.isFinishing());
        assertEquals("Your post was uploaded.", text(done));
        Timeline post = topPost();
        assertEquals("Hello from the write screen", post.getContent());
        assertEquals(2, post.getImages().size());
        assertEquals(1, post.getFiles().size());
        // An http URL shows the video was uploaded, not kept as a content Uri.
        assertTrue(post.getVideo().getUrl().startsWith("http"));
        assertTrue(AppHost.texts(home).contains("song.mp3"));

        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        // Tapping the success notification opens UserInfoActivity2_.
        assertEquals(UserInfoActivity2_.class, host.launch(tap).getClass());
    }

    @Test
    public void editsOwnPostAndRemovesAnUploadedPicture() throws Exception {
        signUp();
        Activity write = openWriteScreen();
        AppHost.type(write, R.id.postEdit, "First words");
        AppHost.type(write, R.id.tagEdit, "music");
        pickPictures(write, 0, 1);
        send(write);
        // Kept to prove that the edit updates this post and does not add a new one.
        int id = topPost().getId();

        home.findViewById(R.id.timeline).findViewById(4).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with its edit item, as a tap would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.edit));
        Activity edit = host.follow();
        assertEquals("First words", ((EditText) edit.findViewById(R.id.postEdit)).getText().toString());
        // The two uploaded pictures reappear as tiles on the edit screen.
        assertEquals(2, tiles(edit));
        ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.horizontalLayout)).getChildAt(0)).getChildAt(2).performClick();
        AppHost.type(edit, R.id.postEdit, "Second words");

        assertEquals("Your post was uploaded.", text(send(edit)));
        Timeline post = topPost();
        assertEquals(id, post.getId());
        assertEquals("Second words", post.getContent());
        assertEquals(1, post.getImages().size());
        // The adapter holds one entry besides the posts, so a count minus one of 1 means the edit
        // added no post.
        assertEquals(1, ((ListView) home.findViewById(R.id.timeline)).getAdapter().getCount() - 1);
    }

    @Test
    public void sharesTextAndPicturesIntoTheApp() throws Exception {
        signUp();
        // Shares aimed at the timeline screen must open a WriteActivity holding the shared text
        // and stream.
        Intent one = new Intent(Intent.ACTION_SEND).setClass(AppHost.app(), TimelineActivity2_.class)
                .setType("image/*").putExtra(Intent.EXTRA_TEXT, "Look at this")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
        Activity write = host.launch(one);
        assertEquals(WriteActivity.class, write.getClass());
        assertEquals("Look at this", ((EditText) write.findViewById(R.id.postEdit)).getText().toString());
        assertEquals(1, tiles(write));

        ArrayList<Uri> pictures = new ArrayList<>();
        pictures.add(Uri.parse("content://media/external/images/media/2"));
        pictures.add(Uri.parse("content://media/external/images/media/3"));
        // Two streams give two tiles.
        Intent many = new Intent(Intent.ACTION_SEND_MULTIPLE).setClass(AppHost.app(), TimelineActivity2_.class)
                .setType("image/*").putExtra(Intent.EXTRA_TEXT, "Two more")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures);
        write = host.launch(many);
        assertEquals(2, tiles(write));
        Intent note = new Intent(Intent.ACTION_SEND).setClass(AppHost.app(), TimelineActivity2_.class)
                .setType("*/*").putExtra(Intent.EXTRA_TEXT, "A note")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/notes.mydolnote")); // no known mime type
        // A stream with no known MIME type keeps its text but adds no tile.
        Activity noteWrite = host.launch(note);
        assertEquals("A note", ((EditText) noteWrite.findViewById(R.id.postEdit)).getText().toString());
        assertEquals(0, tiles(noteWrite));
        // The second write screen is the one sent; noteWrite is left unsent.
        AppHost.type(write, R.id.tagEdit, "photo");
        assertEquals("Your post was uploaded.", text(send(write)));
        assertEquals("Two more", topPost().getContent());
        assertEquals(2, topPost().getImages().size());
    }

    @Test
    public void refusesAnEmptyPost() {
        // Built directly without signUp, since both checks below fail before any upload starts.
        ActivityController<WriteActivity2_> screen = Robolectric.buildActivity(WriteActivity2_.class,
                new Intent(AppHost.app(), WriteActivity2_.class)).setup();
        Activity write = screen.get();
        shadowOf(write).clickMenuItem(R.id.action_write);
        // An empty post is refused first; the tag check only comes once there is text.
        assertEquals("Please write something.", ShadowToast.getTextOfLatestToast());
        AppHost.type(write, R.id.postEdit, "No tags yet");
        shadowOf(write).clickMenuItem(R.id.action_write);
        assertEquals("Please add at least one tag.", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the upload service or closes the screen.
        assertNull(shadowOf((Application) AppHost.app()).getNextStartedService());
        assertFalse(write.isFinishing());

        // Turned, the screen keeps one form with the words typed.
        write = screen.recreate().get();
        // After recreation the container must hold one form, not two, and keep the typed words.
        assertEquals(1, ((ViewGroup) write.findViewById(R.id.container)).getChildCount());
        assertEquals("No tags yet", ((EditText) write.findViewById(R.id.postEdit)).getText().toString());
    }

    @Test
    public void aPictureRemovedBeforeSendingIsNotUploaded() throws Exception {
        signUp();
        Activity write = openWriteScreen();
        AppHost.type(write, R.id.postEdit, "Only the blue one");
        AppHost.type(write, R.id.tagEdit, "photo");
        pickPictures(write, 0, 1);
        ((ViewGroup) ((ViewGroup) write.findViewById(R.id.horizontalLayout)).getChildAt(0)).getChildAt(2).performClick();
        assertEquals(1, tiles(write));
        send(write);
        assertEquals(1, topPost().getImages().size());
    }

    @Test
    public void aFailedUploadIsSentAgainFromItsNotification() throws Exception {
        signUp();
        Activity write = openWriteScreen();
        AppHost.type(write, R.id.postEdit, "Sent twice");
        AppHost.type(write, R.id.tagEdit, "music");
        pickPictures(write, 1);
        // With the server stopped, the upload must fail.
        host.server.stop();
        Notification failed = send(write);
        assertEquals("Your post could not be uploaded. Tap to try again.", text(failed));

        host.server.start();
        // ApiClient is pointed at the restarted server's base URL before the retry.
        ApiClient.setBaseUrl(host.server.getBaseUrl());
        // The failure notification's intent reopens the write screen with the post's words and its
        // one picture.
        Activity again = host.launch(shadowOf(failed.contentIntent).getSavedIntent());
        assertEquals("Sent twice", ((EditText) again.findViewById(R.id.postEdit)).getText().toString());
        assertEquals(1, tiles(again));
        assertEquals("Your post was uploaded.", text(send(again)));
        assertEquals("Sent twice", topPost().getContent());
        assertEquals(1, topPost().getImages().size());
    }
}
