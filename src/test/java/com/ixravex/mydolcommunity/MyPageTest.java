/*
 * Robolectric tests of the member's own profile screen, each reached by the same route. openMyPage
 * builds the timeline, follows its login request and signs up, then runs optional server-side
 * setup through call in the new session. It then returns RESULT_OK to the timeline and taps the
 * drawer's profile entry. The profile screen is kept in my and the timeline in timeline, which the
 * later helpers read. Picture changes go through pickAndCrop, which answers the pick and crop
 * requests with PNG files; waitShows checks them by drawing the image view's drawable and sampling
 * its centre pixel.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.view.TimelineItemView;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.cookie.Cookie;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** My page (ProfileActivity2_), opened from the drawer after signing up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPageTest {
    /**
     * Opaque ARGB colour; with alpha FF the drawn pixel compares equal to the written one.
     */
    private static final int BLUE = 0xFF336699;
    private final AppHost host = new AppHost();
    /**
     * Both screens are set by openMyPage; each test calls it first.
     */
    private TimelineActivity timeline;
    private ProfileActivity2_ my;

    @Before
    public void setUp() throws Exception {
        host.startServer();
        // Stored before any screen opens, so the timeline reads it from its first start.
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pictureAndBackgroundAreUploadedAndShown() throws Exception {
        // The member posts and follows the tag "music" before the timeline gets its result, so its
        // load ends when the post count reads 1.
        openMyPage(() -> {
            call("post", "w_contents", "hello", "w_tags", "music");
            call("addtag", "tag", "music");
        }, () -> User.getDefault().getPosts() == 1);
        View header = my.listView.getChildAt(0);

        // Request codes 1 and 3 belong to the profile picture's pick and crop, 2 and 4 to the
        // background's.
        pickAndCrop(header.findViewById(R.id.profileImage), 1, 3, BLUE);
        waitShows(header.findViewById(R.id.profileImage), BLUE);
        // In the drawer, the child with id 2 shows the picture and the child with id 1 the
        // background.
        waitShows(timeline.drawerView.findViewById(2), BLUE);

        pickAndCrop(header.findViewById(R.id.profileBgEdit), 2, 4, 0xFF996633);
        waitShows(header.findViewById(R.id.profileBg), 0xFF996633);
        waitShows(timeline.drawerView.findViewById(1), 0xFF996633);

        // Back on the timeline, a pull down reloads it and my post's row shows the new picture.
        my.finish();
        View list = timeline.findViewById(R.id.timeline);
        View pull = (View) list.getParent();
        AppHost.pull(pull);
        // The first TimelineItemView is the member's own post; its child with id 1 shows the
        // poster's picture.
        waitShows(find(list, TimelineItemView.class, null).findViewById(1), BLUE);
    }

    @Test
    public void nicknameIsChanged() throws Exception {
        // With no setup, the timeline counts as loaded once it starts the tag-choice screen.
        openMyPage(null, null);
        TextView nickname = (TextView) my.listView.getChildAt(0).findViewById(R.id.nickname);

        editNickname("minji");
        waitFor(() -> nickname.getText().toString().equals("minji"));
        assertEquals("minji", User.getDefault().getNickname());
    }

    @Test
    public void emptyNicknameTakenNicknameAndRefusedUploadShowMessages() throws Exception {
        // Another account takes the nickname "taken" before this member logs in, so renaming to it
        // is refused by the server.
        call("signup", "nickname", "taken", "email", "taken@example.com", "password1", "pw", "password2", "pw");
        openMyPage(null, null);
        TextView nickname = (TextView) my.listView.getChildAt(0).findViewById(R.id.nickname);

        editNickname("");
        // An empty nickname is refused with a toast, without a request.
        assertEquals(my.getString(R.string.nickname_is_null), ShadowToast.getTextOfLatestToast());

        editNickname("taken");
        waitFor(() -> "This nickname is already in use.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("mina", nickname.getText().toString());

        // The crop screen gave back an empty file: the server refuses the upload.
        pickAndCrop(my.listView.getChildAt(0).findViewById(R.id.profileImageEdit), 1, 3, 0);
        waitFor(() -> "Please choose an image.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", User.getDefault().getIcon());
    }

    @Test
    public void pointsAreListedPageByPageAndActivityOpensMyProfile() throws Exception {
        // Pages of two mean the four points below arrive over two pages.
        host.server.setPageSize(2);
        openMyPage(() -> {
            String pid = "";
            for (int i = 0; i < 3; i++) {
                // The regex keeps only the number after "data":{"id":, so after the loop pid holds
                // the third post's id.
                pid = call("post", "w_contents", "post " + i, "w_tags", "music").replaceAll("(?s).*\"data\":\\{\"id\":(\\d+).*", "$1");
            }
            call("comment", "pid", pid, "w_contents", "a reply");
            call("like", "pid", pid);
            call("addtag", "tag", "music");
        }, () -> User.getDefault().getPosts() == 3);
        String edit = my.getString(R.string.menu_edit); // the words over the edit marks
        // The first eleven texts are the header: edit labels, nickname and email, then the
        // activity counts of three posts, one reply and one like.
        assertEquals(Arrays.asList(edit, edit, "mina", edit, "mina@example.com", my.getString(R.string.my_activity_post), "3",
                my.getString(R.string.my_activity_reply), "1", my.getString(R.string.my_activity_like), "1"),
                AppHost.texts(my).subList(0, 11));

        // The row at position 1 opens this member's own public profile.
        my.listView.performItemClick(my.listView.getChildAt(1), 1, 0);
        Intent profile = shadowOf(my).getNextStartedActivity();
        assertEquals(UserInfoActivity2_.class.getName(), profile.getComponent().getClassName());
        assertEquals(User.getDefault().getUserNo(), ((User) profile.getParcelableExtra("user")).getUserNo());

        my.findViewById(R.id.myPoint).performClick();
        // Waits until the last page is reached with four entries, then idles so the rows are
        // drawn.
        waitFor(() -> my.isLastPage && my.pointAdapter.getCount() == 4);
        AppHost.idle(Duration.ofSeconds(1));
        assertTrue(AppHost.texts(my).toString(), AppHost.texts(my).contains("Wrote a reply"));

        // A new post earns points; coming back to the tab lists them.
        call("post", "w_contents", "post 3", "w_tags", "music");
        // Leaving the tab and coming back reloads the points, now five.
        my.findViewById(R.id.myActivity).performClick();
        my.findViewById(R.id.myPoint).performClick();
        waitFor(() -> my.pointAdapter.getCount() == 5);
    }

    @Test
    public void settingsShowTheVersionKeepTheSoundSwitchAndWriteAnInquiry() throws Exception {
        openMyPage(null, null);
        my.findViewById(R.id.myConfig).performClick();
        AppHost.idle(Duration.ofSeconds(1));
        // The settings list shows the app version as "v 1.0".
        assertTrue(AppHost.texts(my).toString(), AppHost.texts(my).contains("v 1.0"));

        tapSwitch(my.getString(R.string.sound_alarm));
        assertTrue(PreferenceUtil.getBoolean(my, "BooleanPreference_SOUND_ON"));
        tapSwitch(my.getString(R.string.vibration_alarm));
        // Turning vibration on leaves the sound switch on, and neither switch starts a service.
        assertTrue(PreferenceUtil.getBoolean(my, "BooleanPreference_SOUND_ON"));
        assertTrue(PreferenceUtil.getBoolean(my, "BooleanPreference_VIBRATION_ON"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        clickRow(my.getString(R.string.inquire_melvora));
        Intent mail = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    // ---- a user's steps ----

    /**
     * Signs up on the login screen, runs what the member did elsewhere, lets the timeline load, then taps the
     * drawer's profile entry.
     */
    private void openMyPage(Runnable beforeTimeline, BooleanSupplier timelineLoaded) throws Exception {
        // Without a login, the timeline asks for one with startActivityForResult. peek reads that
        // request without removing it, so the result can be sent back to the same intent.
        timeline = Robolectric.buildActivity(TimelineActivity2_.class,
                AppHost.launcher())
                .setup().get();
        Intent loginIntent = shadowOf(timeline).peekNextStartedActivityForResult().intent;
        // host.follow opens what host.current started, so it is pointed at the timeline first.
        host.current = timeline;
        Activity login = host.follow();
        login.findViewById(R.id.signup).performClick();
        ((EditText) login.findViewById(R.id.nickname)).setText("mina");
        ((EditText) login.findViewById(R.id.signupEmail)).setText("mina@example.com");
        ((EditText) login.findViewById(R.id.signupPassword)).setText("secret1");
        ((EditText) login.findViewById(R.id.signupPasswordConfirm)).setText("secret1");
        login.findViewById(R.id.confirm).performClick();
        waitFor(login::isFinishing);
        // The setup runs after signup, because it needs the session cookie, and before the
        // timeline receives its result.
        if (beforeTimeline != null) beforeTimeline.run();
        shadowOf(timeline).receiveResult(loginIntent, Activity.RESULT_OK, null);
        // The first timeline answer asks a member without tags to choose some; that screen is skipped.
        waitFor(timelineLoaded != null ? timelineLoaded : () -> shadowOf(timeline).getNextStartedActivity() != null);
        View entry = timeline.drawerView.findViewById(3);
        assertTrue("the drawer's profile entry waits for the user", entry.isEnabled());
        entry.performClick();
        Intent intent = shadowOf(timeline).getNextStartedActivity();
        assertEquals(ProfileActivity2_.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not open started activities, so the profile screen is built from the
        // intent the drawer sent.
        my = Robolectric.buildActivity(ProfileActivity2_.class, intent).setup().get();
        AppHost.idle(Duration.ofSeconds(1));
    }

    /** Taps the view, picks an image of the colour (0: an empty file) and returns the crop as the system would. */
    private void pickAndCrop(View tap, int pickCode, int cropCode, int color) throws Exception {
        tap.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(pickCode, pick.requestCode);
        File picked = new File(my.getCacheDir(), "picked.png");
        writeImage(picked, color);
        // The chosen file's Uri is returned as the pick's data, which the screen then hands to a
        // crop request.
        shadowOf(my).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(my).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(cropCode, crop.requestCode);
        // The crop request's "output" extra names where the cropped image must be; the test writes
        // it there and answers RESULT_OK with no data.
        Uri output = crop.intent.getParcelableExtra("output");
        writeImage(new File(output.getPath()), color);
        shadowOf(my).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    private static void writeImage(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returning inside the try still closes the stream, leaving a created but empty file.
            if (color == 0) return;
            // 40 by 40 matches the bounds waitShows gives a drawable that has none.
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the nickname, writes the text into the dialog and confirms. */
    private void editNickname(String text) {
        my.listView.getChildAt(0).findViewById(R.id.nickname).performClick();
        // The idle lets the dialog appear; the first EditText in it is the nickname input, and the
        // confirm button is found by its text.
        AppHost.idle(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText(text);
        find(root, Button.class, my.getString(R.string.confirm)).performClick();
        AppHost.idle(Duration.ofMillis(300));
    }

    private void tapSwitch(String label) {
        View row = rowWith(label);
        View button = row.findViewById(2);
        // Down and up share the down time, 50 ms apart at point (5, 5); the child with id 2 is the
        // switch's button.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.idle(Duration.ofMillis(300));
    }

    private void clickRow(String title) {
        View row = rowWith(title);
        int position = my.listView.getPositionForView(row);
        // Passes the row's position and id, as a real tap on the list would.
        my.listView.performItemClick(row, position, my.listView.getItemIdAtPosition(position));
        AppHost.idle(Duration.ofMillis(300));
    }

    private View rowWith(String text) {
        for (int i = 0; i < my.settingsAdapter.getCount(); i++) {
            // Scrolls the list to the matching row, one position further on to allow for the
            // header row; after the idle, the row is searched among the laid-out children.
            if (text.equals(my.settingsAdapter.getItem(i).getTitle())) my.listView.setSelection(i + 1);
        }
        AppHost.idle(Duration.ofMillis(300));
        for (int i = 0; i < my.listView.getChildCount(); i++) {
            View row = my.listView.getChildAt(i);
            if (find(row, TextView.class, text) != null) return row;
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(my));
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first, returning the first match; text is only given with TextView types, so the
        // cast holds.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits, moving the app's clock on, until the image view's picture has the colour in its middle. */
    private static void waitShows(View view, int color) {
        waitFor(() -> {
            Drawable shown = ((ImageView) view).getDrawable();
            if (shown == null) return false;
            Rect bounds = shown.copyBounds();
            // Empty bounds are set to 40 by 40, so the sampled pixel is (20, 20), the middle of
            // the written image.
            if (bounds.isEmpty()) shown.setBounds(bounds = new Rect(0, 0, 40, 40));
            Bitmap bitmap = Bitmap.createBitmap(bounds.right, bounds.bottom, Bitmap.Config.ARGB_8888);
            shown.draw(new Canvas(bitmap));
            return bitmap.getPixel(bounds.centerX(), bounds.centerY()) == color;
        });
    }

    private static void waitFor(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            // Each check is preceded by 100 ms of idle time, so posted work and server answers
            // move on between checks.
            AppHost.idle(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A request to the stand-in server in the app's session (setting up what the user has done before). */
    private String call(String path, String... params) {
        // Joins every stored cookie into one header, such as "name=value; ", so the request runs
        // in the app's session.
        StringBuilder cookies = new StringBuilder();
        for (Cookie cookie : new PersistentCookieStore(AppHost.app()).getCookies()) {
            cookies.append(cookie.getName()).append('=').append(cookie.getValue()).append("; ");
        }
        // The first element of the answer is its body, which the callers read as JSON.
        return host.post(cookies.toString(), path, params)[0];
    }
}
