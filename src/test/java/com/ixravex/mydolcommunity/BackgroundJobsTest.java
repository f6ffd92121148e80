/*
 * Robolectric tests that drive the app's push-message service, MqttService2, from outside. Each
 * test signs up through the login screen, takes the service start the app queued on the shadow
 * application, and runs it by hand through a ServiceController. Progress is read from the "Mqtt
 * Status" log tag, the shadow alarm manager's keep-alive alarm, registered receivers and posted
 * notifications. Broker messages are injected by reading the service's private mqttClient field
 * and calling its messageArrived. The crash tests replace the Process shadow so that the app's
 * crash path ends the test's "process" with an exception, then check the report the server
 * received.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.PersistentCookieStore;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.service.MqttService2;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.view.ToggleSwitchView;
import com.ibm.mqtt.MqttClient;

import org.apache.http.cookie.Cookie;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Background jobs: push messages (MQTT), keep-alive and reconnect, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final String ALARM_LINK = "http%3A%2F%2Fapp.example%2Falarm";
    /**
     * JUnit makes a new instance for each test, so every test gets its own host and server,
     * started in setUp and stopped in tearDown.
     */
    private final AppHost host = new AppHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        // The server must be up before signUp posts the account.
        host.startServer();
        // Stored before any screen opens, so every activity reads the flag from its first start.
        PreferenceUtil.putBoolean(app, "BooleanPreference_DESCRIPTION_COMPLETE", true);
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Background data is on by default; the keep-alive test turns it off and on again to watch
        // the service react.
        shadowOf(connectivity).setBackgroundDataSetting(true);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Signs up and logs in on the login screen, as a person would. */
    private void signUp() {
        Activity login = host.launch(AppHost.launcher());
        login.findViewById(R.id.signup).performClick();
        ((EditText) login.findViewById(R.id.nickname)).setText("pushfan");
        ((EditText) login.findViewById(R.id.signupEmail)).setText("pushfan@example.com");
        ((EditText) login.findViewById(R.id.signupPassword)).setText("secret1");
        ((EditText) login.findViewById(R.id.signupPasswordConfirm)).setText("secret1");
        login.findViewById(R.id.confirm).performClick();
        // Login finishes only after the server has answered the signup, so later steps run in a
        // logged-in session.
        AppHost.waitFor(() -> login.isFinishing());
    }

    /** Runs the service the app started, as the system would, until its first connection attempt is over. */
    private ServiceController<MqttService2> runStartedService(String status) {
        // getNextStartedService removes the oldest queued start, so each call uses up one start
        // request; a missing start fails here with a NullPointerException.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MqttService2.class.getName(), started.getComponent().getClassName());
        // Robolectric records a started service but does not run it, so the controller creates it
        // from the same intent, keeping extras such as the user. startCommand(0, 1) then delivers
        // onStartCommand with flags 0 and start id 1.
        ServiceController<MqttService2> service = Robolectric.buildService(MqttService2.class, started).create();
        service.startCommand(0, 1);
        awaitStatus(status);
        return service;
    }

    private static void awaitStatus(String status) {
        // Matches a log line under "Mqtt Status" exactly. Clearing the log afterwards stops a
        // later wait for the same status from matching an earlier line; the keep-alive test waits
        // for "Unable to connect" three times.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("Mqtt Status").stream().anyMatch(l -> l.msg.equals(status)));
        ShadowLog.clear();
    }

    /** What the client does when the broker hands it a message: it calls the service's callback. */
    private static void deliver(ServiceController<MqttService2> service, String json) throws Exception {
        // The field holds the client only after the service has made a connection attempt, which
        // is why runStartedService is always called first.
        Field field = MqttService2.class.getDeclaredField("mqttClient");
        field.setAccessible(true);
        ((MqttClient) field.get(service.get())).messageArrived("push", new MqttMessage(json.getBytes(StandardCharsets.UTF_8)));
        // One idle second lets the notification and broadcast posted from the callback be
        // delivered before the asserts.
        AppHost.idle(Duration.ofSeconds(1));
    }

    private Notification pushNotification() {
        // 617 is the id the service posts push notifications under; the shadow returns null when
        // nothing was posted, which the drop tests rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(617);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverAnswerStartsPushAndAMessageShowsItsNotification() throws Exception {
        // Push must be on before signing up, because the login is what makes the app start the
        // service.
        PreferenceUtil.putBoolean(app, "BooleanPreference_PUSH_ON", true);
        signUp();
        Activity main = Robolectric.buildActivity(TimelineActivity2_.class).setup().get();
        // Three idle seconds let the timeline's first loads finish before the badge colour is
        // read.
        AppHost.idle(Duration.ofSeconds(3));
        View badge = main.findViewById(R.id.alarm);
        // main_color2 at the badge centre means no unread alarm; after one message the test
        // expects point_color.
        assertEquals(app.getColor(R.color.main_color2), AppHost.centreColour(badge));
        // the broker address is hidden: the service tries, fails and sets its keep-alive alarm to retry
        ServiceController<MqttService2> service = runStartedService("Unable to connect");
        AppHost.waitFor(() -> alarms().peekNextScheduledAlarm() != null);

        // The '+' signs stand for spaces, as the title asserted below shows: "New+alarm" becomes
        // "New alarm". The package names this app, and app_version 1 is not newer than the
        // installed one, so the message is shown.
        deliver(service, "{\"title\":\"New+alarm\",\"message\":\"Someone+liked+your+post\",\"url\":\"" + ALARM_LINK
                + "\",\"package\":\"com.ixravex.mydolcommunity\",\"app_version\":1}");
        Notification n = pushNotification();
        assertEquals("New alarm", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Someone liked your post", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // orElse(null) makes a missing ALARM_DATA_ADDED broadcast fail on the next line; after the
        // first message its count is 1.
        Intent added = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "ALARM_DATA_ADDED".equals(i.getAction())).findFirst().orElse(null);
        assertEquals(1, added.getIntExtra("alarmCount", 0));
        AppHost.idle(Duration.ofSeconds(1));
        assertEquals(app.getColor(R.color.point_color), AppHost.centreColour(badge));

        // a tap opens the link in the app's main screen
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals("http://app.example/alarm", tap.getDataString());
        // Resolving the tap intent proves that the link is handled by the timeline screen and not
        // by some other app.
        assertEquals(TimelineActivity2_.class.getName(),
                app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
    }

    @Test
    public void settingsToggleStartsAndStopsPush() {
        signUp();
        // Drops any start queued during signup, so the start taken below is the one the toggle
        // caused.
        shadowOf(app).clearStartedServices();
        Activity page = host.launch(new Intent(app, ProfileActivity2_.class));
        page.findViewById(R.id.myConfig).performClick();
        AppHost.idle(Duration.ofSeconds(1));
        ListView list = page.findViewById(R.id.listview);
        ToggleSwitchView push = null;
        // Takes the first ToggleSwitchView among the visible rows, which this test treats as the
        // push switch.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ToggleSwitchView && push == null) push = (ToggleSwitchView) list.getChildAt(i);
        }
        // The switch's child with id 2 is its button, tapped with raw touch events because the
        // switch reacts to touches.
        View button = push.findViewById(2);
        tap(button);
        assertTrue(PreferenceUtil.getBoolean(app, "BooleanPreference_PUSH_ON"));
        ServiceController<MqttService2> service = runStartedService("Unable to connect");
        tap(button);
        assertFalse(PreferenceUtil.getBoolean(app, "BooleanPreference_PUSH_ON"));
        // Turning push off stops the service; destroy then runs onDestroy, as the system would,
        // and the service's receivers must all be gone.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MqttService2.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        assertEquals(0, serviceReceivers());
    }

    /** The receivers the service has registered: connectivity, keep-alive ping, background data. */
    private long serviceReceivers() {
        // Counts receivers whose class sits in a package ending in ".service"; a service that is
        // trying to connect has three.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getPackage().getName().endsWith(".service")).count();
    }

    private static void tap(View v) {
        // Both events share the down time t, and the up comes 50 ms later at the same point (5,
        // 5).
        long t = System.currentTimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void pushOffStartsNoServiceAndShowsOnlyForcedMessages() throws Exception {
        signUp();
        // Push is off by default, so signing up started nothing.
        assertNull(shadowOf(app).peekNextStartedService());
        // the service still runs (started at another time); a plain message is dropped, a forced one shown
        app.startService(new Intent(app, MqttService2.class).putExtra("user", com.ixravex.mydolcommunity.pojo.User.getDefault()));
        ServiceController<MqttService2> service = runStartedService("Unable to connect");
        // The JSON is left open so that each delivery can close it with or without "is_forced".
        // With an empty title, the forced message is shown under the app's name.
        String msg = "{\"title\":\"\",\"message\":\"News\",\"url\":\"" + ALARM_LINK + "\",\"app_version\":1";
        deliver(service, msg + "}");
        assertNull(pushNotification());
        deliver(service, msg + ",\"is_forced\":true}");
        assertEquals(app.getString(R.string.app_name), pushNotification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void bootRestartsPushForTheStoredLoginOnlyWhenPushIsOn() throws Exception {
        signUp();
        // The first stored cookie is used as the session; posting addtag in it returns the user
        // JSON, from which the account id is read.
        Cookie session = new PersistentCookieStore(app).getCookies().get(0);
        String[] answer = host.post(session.getName() + "=" + session.getValue(), "addtag", "tag", "music");
        int id = new JSONObject(answer[0]).getJSONObject("user").getInt("id");
        // Cleared so that each round below sees only the start caused by its own boot broadcast.
        shadowOf(app).clearStartedServices();
        for (boolean pushOn : new boolean[] {false, true}) {
            PreferenceUtil.putBoolean(app, "BooleanPreference_PUSH_ON", pushOn);
            // a new process after the restart: the shared user is empty until the server answers
            User.getDefault().setUserNo(0);
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // The boot handling fetches the stored login from the server; the wait ends when the
            // shared user has this account's id again.
            AppHost.waitFor(() -> User.getDefault().getUserNo() == id);
            Intent started = shadowOf(app).getNextStartedService();
            if (!pushOn) {
                // With push off, the boot restores the user but starts no service.
                assertNull(started);
            } else {
                assertEquals(MqttService2.class.getName(), started.getComponent().getClassName());
                assertEquals(id, ((User) started.getParcelableExtra("user")).getUserNo());
            }
        }
    }

    @Test
    public void messagesForOtherUsersOrNewerVersionsAreDropped() throws Exception {
        PreferenceUtil.putBoolean(app, "BooleanPreference_PUSH_ON", true);
        signUp();
        ServiceController<MqttService2> service = runStartedService("Unable to connect");
        // Left open so that each delivery adds one field and closes it.
        String msg = "{\"title\":\"T\",\"message\":\"M\",\"url\":\"" + ALARM_LINK + "\"";
        // A tag the member does not follow and a language "xx" both drop the message without
        // setting the update flag.
        deliver(service, msg + ",\"tag\":[\"someone-elses-tag\"]}");
        deliver(service, msg + ",\"lang\":[\"xx\"]}");
        assertNull(pushNotification());
        assertFalse(PreferenceUtil.getBoolean(app, "BooleanPreference_APP_UPDATE_NEEDED"));
        // A version above the installed one drops the message and marks that the app needs
        // updating.
        deliver(service, msg + ",\"app_version\":99999}");
        assertNull(pushNotification());
        assertTrue(PreferenceUtil.getBoolean(app, "BooleanPreference_APP_UPDATE_NEEDED"));
    }

    @Test
    public void withoutNetworkItWaitsAndReconnectsWhenTheNetworkComesBack() throws Exception {
        PreferenceUtil.putBoolean(app, "BooleanPreference_PUSH_ON", true);
        signUp();
        // No active network: the service waits and sets no keep-alive alarm.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        runStartedService("Waiting for network connection");
        assertNull(alarms().peekNextScheduledAlarm());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The connectivity broadcast wakes the service, which tries, fails and sets its alarm
        // again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitStatus("Unable to connect");
        AppHost.waitFor(() -> alarms().peekNextScheduledAlarm() != null);
    }

    @Test
    public void keepAliveAlarmAndBackgroundDataSettingReconnect() throws Exception {
        PreferenceUtil.putBoolean(app, "BooleanPreference_PUSH_ON", true);
        signUp();
        runStartedService("Unable to connect");
        AppHost.waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm ping = alarms().peekNextScheduledAlarm();
        // The alarm's PendingIntent carries the PING action. Firing it removes it, and the ping's
        // new attempt sets a fresh one.
        assertEquals("com.melvora.mqtt.PING", shadowOf(ping.operation).getSavedIntent().getAction());
        alarms().fireAlarm(ping);
        assertNull(alarms().peekNextScheduledAlarm());
        awaitStatus("Unable to connect");
        AppHost.waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        assertEquals(3, serviceReceivers());

        // background data off: the client and its receivers go; on again: a new client tries again
        shadowOf(connectivity).setBackgroundDataSetting(false);
        app.sendBroadcast(new Intent(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
        awaitStatus("Not connected - background data disabled");
        // While background data is off, one of the service's three receivers stays registered.
        assertEquals(1, serviceReceivers());
        shadowOf(connectivity).setBackgroundDataSetting(true);
        app.sendBroadcast(new Intent(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
        awaitStatus("Unable to connect");
        assertEquals(3, serviceReceivers());
    }

    /** Ends the test's "process" where the app ends it, so the JVM lives on. */
    @Implements(android.os.Process.class)
    public static class ProcessEnd extends ShadowProcess {
        /**
         * Thrown to mark the end of the "process", so a test can catch it and the JVM goes on.
         */
        static class Ended extends RuntimeException {
        }

        @Implementation
        protected static void killProcess(int pid) {
            // The parent shadow records the kill so that wasKilled reports it. The throw then
            // stops the caller's code after killProcess from running.
            ShadowProcess.killProcess(pid);
            throw new Ended();
        }
    }

    @Test
    @Config(shadows = ProcessEnd.class)
    public void crashOnTheMainThreadSendsTheReport() throws Exception {
        // The posted runnable throws on the main looper; idling rethrows it here, so fail() is
        // reached only if nothing was thrown.
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException("broken screen");
        });
        try {
            AppHost.idle(Duration.ZERO);
            fail();
        } catch (IllegalStateException crash) {
            // what the runtime does with an exception nothing caught
            try {
                // Handing the crash to the thread's installed handler must end in killProcess,
                // which arrives here as Ended.
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
                fail();
            } catch (ProcessEnd.Ended ended) {
                assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
            }
        }
        // The user sees the error toast, and the server got exactly one report naming the device
        // MODEL and the exception.
        assertEquals(app.getString(R.string.melvora_exception_error), ShadowToast.getTextOfLatestToast());
        java.util.List<String> logs = host.server.getErrorLogs();
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).contains("MODEL=") && logs.get(0).contains("IllegalStateException: broken screen"));
    }

    @Test
    @Config(shadows = ProcessEnd.class)
    public void crashOnAWorkerThreadSendsTheReportBeforeTheEnd() throws Exception {
        // The worker has no handler of its own, so its exception goes to the default handler. The
        // report must reach the server before killProcess throws Ended, which ends only the worker
        // thread.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("broken worker");
        });
        worker.start();
        // Waits up to 20 seconds for the handler to finish on the worker.
        worker.join(20000);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        java.util.List<String> logs = host.server.getErrorLogs();
        assertEquals(1, logs.size());
        assertTrue(logs.get(0), logs.get(0).contains("IllegalStateException: broken worker"));
    }
}
