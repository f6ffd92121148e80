package com.ixravex.mydolcommunity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixravex.mydolcommunity.util.ApiClient;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Plays the phone's part for the start command and the tests: server, activity starts, looper, screen. */
public final class AppHost {
    public StubServer server;
    public Activity current;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public AppHost startServer() throws Exception {
        // Port 0, the default when "server.port" is unset, lets the system pick a free port.
        // ApiClient is pointed at the server so the app's own requests reach it.
        server = new StubServer(Integer.getInteger("server.port", 0)).start();
        ApiClient.setBaseUrl(server.getBaseUrl());
        return this;
    }

    /** The launcher's intent for the app, as the home screen sends it. */
    public static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Stops the server and ends the app's requests still under way, as the end of the app's process would. */
    public void stop() {
        // The server is null when startServer was never called. Cancelling with interruption keeps
        // answers from one test out of the next.
        if (server != null) server.stop();
        client().cancelAllRequests(true);
    }

    /**
     * POSTs a form to the stand-in server as another phone would, with the given Cookie header (null: none).
     * Answers the body and the "name=value" of the cookie it sets, or null.
     */
    public String[] post(String cookie, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // form holds name and value in turn, so an odd length throws on the last name. Only
            // values are URL-encoded. For example ("tag", "music") gives "tag=music".
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=')
                        .append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            // With output on, HttpURLConnection sends the request as a POST.
            c.setDoOutput(true);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // An error status makes getInputStream throw, which ends up as an AssertionError.
            String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String set = c.getHeaderField("Set-Cookie");
            // Keeps only the part before the first ';', dropping attributes such as Path.
            return new String[] {answer, set == null ? null : set.split(";")[0]};
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and shows the activity, then follows the screens it opens as the system would. */
    public Activity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(intent), intent).setup();
        controllers.add(c);
        current = c.get();
        return follow();
    }

    /** Starts what the current screen started, after a few seconds of app time and the server's answers. */
    public Activity follow() {
        // At most 8 hops, so screens that keep opening each other cannot loop forever.
        for (int hops = 0; hops < 8; hops++) {
            idle(Duration.ofSeconds(3));
            settle();
            Intent next = shadowOf(current).getNextStartedActivity();
            // Starts made through the application context are recorded on the application, not on
            // the activity.
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component cannot be built into an activity, so following stops
            // there.
            if (next == null || next.getComponent() == null) break;
            ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(next), next).setup();
            controllers.add(c);
            current = c.get();
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits until the app's HTTP client has no request left, running the answers on the main looper. */
    public static void settle() {
        // The cast holds only while the client's pool is a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) client().getThreadPool();
        long done = -1;
        // Repeats until the completed count stops changing. An answer handled on the looper may
        // start a new request, which one check would miss. Starting at -1 makes the loop run at
        // least once.
        while (done != pool.getCompletedTaskCount()) {
            done = pool.getCompletedTaskCount();
            waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        }
    }

    private static AsyncHttpClient client() {
        try {
            // Reads ApiClient's static field "client" by reflection. Renaming that field makes
            // this throw IllegalStateException.
            Field client = ApiClient.class.getDeclaredField("client");
            client.setAccessible(true);
            return (AsyncHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers from the server come on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle() runs only what is due now and does not move the clock, so delayed posts stay
            // queued.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last pass posted once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a shown view holds the text. */
    public static void waitForText(Activity activity, String text) {
        try {
            waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            // Replaces the bare "timed out" with the texts that were present.
            throw new AssertionError(text + " not in " + texts(activity));
        }
    }

    /** A finger pulling the view down from its top, as for a refresh. */
    public static void pull(View area) {
        long t = SystemClock.uptimeMillis();
        float x = area.getWidth() / 2f;
        // Heights in pixels from the view's top: down at 10, moves to 60 and 400, up at 400.
        // Events are 50 ms apart.
        float[] ys = {10, 60, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            area.dispatchTouchEvent(e);
            // The event goes back to the pool, so no receiver may keep it.
            e.recycle();
        }
    }

    /** The colour a person sees at the middle of a view. */
    public static int centreColour(View view) {
        // Throws if the view has zero width or height, i.e. is not laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, a 100 by 40 view is read at pixel (50, 20).
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The texts of the shown views, also those scrolled off the screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity, false);
    }

    /** The texts of the shown views; with onScreen, only those a person sees now. */
    public static List<String> texts(Activity activity, boolean onScreen) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out, onScreen);
        return out;
    }

    private static void collect(View view, List<String> out, boolean onScreen) {
        // isShown is false if this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!view.isShown()) return;
        // getGlobalVisibleRect is false for a view clipped entirely, such as one scrolled off.
        if (view instanceof TextView && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            CharSequence t = ((TextView) view).getText();
            // Views with empty text are left out. The order is depth-first, in child order.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out, onScreen);
        }
    }

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, because a zero-sized bitmap throws before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A file with no parent folder makes this throw NullPointerException.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
