/*
 * Robolectric tests that drive the login screen against a local server that AppHost starts and
 * stops around each test. AppHost tracks the screen in front as host.current, and follow moves it
 * to the activity that was started last. The helpers play roles outside the app. member creates
 * accounts by posting forms straight to the server. start launches from the launcher. returnTo
 * hands a finished screen's result back to its caller, as the system would. The sister-app tests
 * open a session through the SDK's Session and feed its onActivityResult by hand.
 */
package com.ixravex.mydolcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixravex.mydolcommunity.pojo.NotificationBuilder;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.popup.ForgotPasswordPopup_;
import com.ixravex.mydolcommunity.popup.PolicyPopup_;
import com.ixravex.mydolcommunity.util.LogoutUtils;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.loopj.android.http.PersistentCookieStore;
import com.melvora.Session;
import com.melvora.SessionCallback;
import com.melvora.model.MelvoraCookie;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Account jobs from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * A new host for each test instance. It holds the server, the app and the current screen.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        host.startServer();
        // Sets the description-complete flag before each test, so every test starts past whatever
        // the app shows while the flag is unset.
        PreferenceUtil.putBoolean(AppHost.app(), "BooleanPreference_DESCRIPTION_COMPLETE", true);
    }

    @After
    public void tearDown() {
        host.stop();
        // The SDK test tokens are static and would otherwise survive into later tests. A token
        // left from socialLoginsSendTheTokenToTheServer would, for example, make the cancel test
        // log in.
        LoginManager.setTestToken(null);
        GoogleApiClient.setTestAccount(null);
        GoogleAuthUtil.setTestToken(null);
        Tencent.setTestToken(null);
        SsoHandler.setTestToken(null);
    }

    // ---- sign up ----

    @Test
    public void signUpLogsTheNewMemberIn() throws Exception {
        // start returns the timeline, and host.current becomes the login screen it opened because
        // nobody is logged in yet.
        Activity timeline = start();
        Activity login = host.current;
        click(login, R.id.signup);
        // Tapping signup swaps the login form for the sign-up box on the same screen.
        assertTrue(login.findViewById(R.id.signupBox).isShown());
        AppHost.type(login, R.id.nickname, "ben");
        AppHost.type(login, R.id.signupEmail, "ben@example.org");
        AppHost.type(login, R.id.signupPassword, "pass1");
        AppHost.type(login, R.id.signupPasswordConfirm, "pass1");
        click(login, R.id.confirm);
        // The login screen finishes with a result, and returnTo passes it to the timeline.
        returnTo(timeline);
        assertEquals("ben@example.org", User.getDefault().getEmail()); // the app keeps the e-mail here
        assertEquals("ben@example.org", LogoutUtils.getEmail(AppHost.app()));
    }

    @Test
    public void signUpRefusesAnEmptyFieldDifferentPasswordsAndATakenEmail() throws Exception {
        // The e-mail is registered beforehand so that the third attempt passes the local checks
        // and is refused by the server.
        member("anna@example.org", "secret1");
        start();
        Activity login = host.current;
        click(login, R.id.signup);
        AppHost.type(login, R.id.nickname, "ben");
        // Only the nickname is filled, so the e-mail check fails first: it shows a toast and moves
        // focus to the e-mail field.
        click(login, R.id.confirm);
        assertEquals(login.getString(R.string.email_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.signupEmail).hasFocus());

        AppHost.type(login, R.id.signupEmail, "anna@example.org");
        AppHost.type(login, R.id.signupPassword, "pass1");
        AppHost.type(login, R.id.signupPasswordConfirm, "pass2");
        click(login, R.id.confirm);
        assertEquals(login.getString(R.string.pw_is_different), ShadowToast.getTextOfLatestToast());

        AppHost.type(login, R.id.signupPasswordConfirm, "pass1");
        click(login, R.id.confirm);
        // The server's own message appears as a toast. waitFor is used because the answer arrives
        // later than the click.
        AppHost.waitFor(() -> "This e-mail is already in use.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, the progress overlay is hidden and the sign-up
        // box is still shown.
        assertFalse(login.isFinishing());
        assertFalse(login.findViewById(R.id.progressLayout).isShown());
        assertTrue(login.findViewById(R.id.signupBox).isShown());
    }

    // ---- log in by e-mail ----

    @Test
    public void logInStoresTheLoginAndReturnsToTheTimeline() throws Exception {
        Activity timeline = loggedInTimeline();
        assertEquals(timeline, host.current);
        assertTrue(LogoutUtils.isLoggedIn(AppHost.app()));
        // E-mail login is stored under the type "melvora", while the social logins store their own
        // type names.
        assertEquals("melvora", LogoutUtils.getLoginType(AppHost.app()));
        assertEquals("anna@example.org", LogoutUtils.getEmail(AppHost.app()));
        // The post under the followed tag appears only when the timeline loaded as that member.
        AppHost.waitForText(timeline, "Hello from the music tag");
    }

    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() throws Exception {
        member("anna@example.org", "secret1");
        start();
        Activity login = host.current;
        click(login, R.id.login);
        // The id is checked before the password, and each empty field gets its own toast and focus
        // move.
        assertEquals(login.getString(R.string.id_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.id).hasFocus());
        AppHost.type(login, R.id.id, "anna@example.org");
        click(login, R.id.login);
        assertEquals(login.getString(R.string.pw_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.pw).hasFocus());

        logIn(login, "anna@example.org", "wrong");
        AppHost.waitFor(() -> "The e-mail or the password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // An extra second lets a late finish or a late login show up in the checks below.
        AppHost.idle(Duration.ofSeconds(1));
        assertFalse(login.isFinishing());
        assertFalse(login.findViewById(R.id.progressLayout).isShown());
        assertFalse(LogoutUtils.isLoggedIn(AppHost.app()));
    }

    // ---- auto-login, re-login ----

    @Test
    public void nextStartSendsTheStoredLoginAgainWhenTheSessionHasEnded() throws Exception {
        loggedInTimeline();
        // The server forgets every session while the app keeps its stored login, so the next start
        // must log in again.
        host.server.expireSessions();
        Activity timeline = start();
        Activity login = host.current;
        assertEquals(LoginActivity_.class, login.getClass());
        // the stored login is sent during the splash; the form is never shown
        assertFalse(login.findViewById(R.id.container).isShown());
        returnTo(timeline);
        AppHost.waitForText(timeline, "Hello from the music tag");
    }

    @Test
    public void status502WhileReadingOpensTheLoginAndTheTimelineReloads() throws Exception {
        Activity timeline = loggedInTimeline();
        host.server.expireSessions();
        // The inner call logs in as another client and returns its cookie, which the outer call
        // uses to post. That text can only show if the timeline reloads after the re-login.
        call("post", call("login", null, "email", "anna@example.org", "password", "secret1"),
                "w_contents", "Written meanwhile", "w_tags", "music");
        // The refresh reaches the server with the ended session. The app answers by starting the
        // login screen, so the test waits for a started activity and follows it.
        AppHost.pull(timeline.findViewById(R.id.refresh));
        AppHost.waitFor(() -> shadowOf(timeline).peekNextStartedActivity() != null);
        host.follow();
        assertEquals(LoginActivity_.class, host.current.getClass());
        returnTo(timeline);
        AppHost.waitForText(timeline, "Written meanwhile");
    }

    // ---- forgot password, terms ----

    @Test
    public void forgotPasswordSendsTheResetToTheServer() throws Exception {
        member("anna@example.org", "secret1");
        start();
        click(host.current, R.id.lost);
        // The lost-password link starts the popup as its own activity, and follow makes it
        // current.
        Activity popup = host.follow();
        assertEquals(ForgotPasswordPopup_.class, popup.getClass());
        AppHost.type(popup, R.id.email, "anna@example.org");
        AppHost.type(popup, R.id.password, "newpass");
        AppHost.type(popup, R.id.passwordConfirm, "newpass");
        click(popup, R.id.confirm);
        AppHost.waitFor(popup::isFinishing);
        assertEquals(popup.getString(R.string.forgot_email_sended), ShadowToast.getTextOfLatestToast());
        // The server keeps the last mail it sent. That mail is passed to assertTrue as the
        // message, so a failure shows what was sent.
        assertTrue(host.server.getLastMail(), host.server.getLastMail().startsWith("To anna@example.org"));
    }

    /** Counts the pages that web views are asked to load. */
    @Implements(WebView.class)
    public static class CountingWebView extends ShadowWebView {
        /**
         * Static, so the test can read it after the popup has loaded. Only
         * termsLinkShowsThePolicyPage installs this shadow.
         */
        static final List<String> loads = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loads.add(url);
            // Calling super keeps the normal shadow's record, which getLastLoadedUrl reads.
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = CountingWebView.class)
    public void termsLinkShowsThePolicyPage() throws Exception {
        start();
        click(host.current, R.id.policy);
        Activity popup = host.follow();
        assertEquals(PolicyPopup_.class, popup.getClass());
        WebView page = popup.findViewById(R.id.webview);
        // The last URL alone would not reveal a second load, which is why the recorded list is
        // also compared.
        assertEquals("http://m.community.example/terms", shadowOf(page).getLastLoadedUrl());
        assertEquals("[http://m.community.example/terms]", CountingWebView.loads.toString()); // loaded once
    }

    // ---- log out ----

    @Test
    public void logOutFromTheSettingsShowsTheLogin() throws Exception {
        Activity timeline = loggedInTimeline();
        timeline.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)); // opens the drawer
        AppHost.idle(Duration.ofSeconds(1));
        // Relies on the drawer's settings icon having the view id 3. performClick returns true
        // only when a click listener is set.
        assertTrue(timeline.findViewById(R.id.drawerView).findViewById(3).performClick()); // its settings icon
        Activity myPage = host.follow();
        assertEquals(ProfileActivity2_.class, myPage.getClass());
        click(myPage, R.id.myConfig);
        ListView list = myPage.findViewById(R.id.listview);
        // Logout must be the last row of the settings list.
        int row = list.getCount() - 1;
        assertEquals(myPage.getString(R.string.logout), ((NotificationBuilder) list.getItemAtPosition(row)).getTitle());
        // setSelection brings the row into view because only visible rows have child views.
        // getChildAt therefore takes an index relative to the first visible row.
        list.setSelection(row);
        AppHost.idle(Duration.ofSeconds(1));
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        assertFalse(LogoutUtils.isLoggedIn(AppHost.app()));
        // Logging out starts the login screen with the login form shown.
        assertEquals(LoginActivity_.class, host.follow().getClass());
        assertTrue(host.current.findViewById(R.id.loginBox).isShown());
    }

    // ---- Facebook, Google, QQ, Weibo ----

    @Test
    public void socialLoginsSendTheTokenToTheServer() throws Exception {
        LoginManager.setTestToken("fb-token");
        GoogleApiClient.setTestAccount("anna@gmail.example");
        GoogleAuthUtil.setTestToken("g-token");
        Tencent.setTestToken("qq-token");
        SsoHandler.setTestToken("wb-token");
        // The two arrays line up: buttons[i] must store types[i] as the login type and give an
        // e-mail that begins with it.
        int[] buttons = {R.id.facebook, R.id.google, R.id.qq, R.id.weibo};
        String[] types = {"facebook", "google", "qq", "weibo"};
        for (int i = 0; i < buttons.length; i++) {
            // Each round opens the login screen directly and logs out at the end, so the next
            // round begins logged out.
            Activity login = host.launch(new Intent(AppHost.app(), LoginActivity_.class));
            click(login, buttons[i]);
            // With a test token set, the SDK hands that token to the app, the app sends it to the
            // server, and the screen finishes with RESULT_OK.
            AppHost.waitFor(login::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertEquals(types[i], LogoutUtils.getLoginType(AppHost.app()));
            assertTrue(User.getDefault().getEmail(), User.getDefault().getEmail().startsWith(types[i]));
            LogoutUtils.logout(AppHost.app());
        }
    }

    @Test
    public void cancelledSocialLoginsLeaveTheLoginScreenAsItWas() throws Exception {
        // No token is set here, so each social call ends without a login. Two seconds of idling
        // give any late reaction time to show before the checks.
        start();
        Activity login = host.current;
        for (int id : new int[] {R.id.facebook, R.id.google, R.id.qq, R.id.weibo}) {
            click(login, id);
            AppHost.idle(Duration.ofSeconds(2));
            assertFalse(login.isFinishing());
            assertTrue(login.findViewById(R.id.loginBox).isShown());
            assertFalse(login.findViewById(R.id.progressLayout).isShown());
            assertFalse(LogoutUtils.isLoggedIn(AppHost.app()));
        }
    }

    // ---- login for sister apps ----

    @Test
    public void sisterAppGetsTheCookiesOfTheLogin() throws Exception {
        member("anna@example.org", "secret1");
        // A bare Activity plays the other app that uses the SDK.
        Activity sister = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        Activity login = loginForSister(sister, calls);
        logIn(login, "anna@example.org", "secret1");
        AppHost.waitFor(login::isFinishing);
        Intent result = shadowOf(login).getResultIntent();
        // The login screen returns the session cookies under the key "cookie".
        ArrayList<MelvoraCookie> cookies = result.getParcelableArrayListExtra("cookie");
        assertFalse(cookies.isEmpty());

        // the sister app's own onActivityResult hands the answer to the SDK
        Session.getActiveSession().onActivityResult(sister, Session.MELVORA_LOGIN_REQUEST,
                shadowOf(login).getResultCode(), result);
        // The SDK calls back only once it has the result, so a single "ready" shows that the login
        // was accepted.
        assertEquals("[ready]", calls.toString());
        // The SDK copies the returned cookies into the shared persistent store, and the first
        // stored value must match the first returned one.
        assertEquals(cookies.get(0).getValue(), new PersistentCookieStore(AppHost.app()).getCookies().get(0).getValue());
    }

    @Test
    public void sisterAppIsToldOfACancelledLogin() throws Exception {
        Activity sister = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        Activity login = loginForSister(sister, calls);
        login.onBackPressed(); // the user leaves the login screen
        assertTrue(login.isFinishing());
        Session.getActiveSession().onActivityResult(sister, Session.MELVORA_LOGIN_REQUEST,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("[error]", calls.toString());
    }

    /** The sister app asks for a login through the SDK; the system opens this app's login screen. */
    private Activity loginForSister(Activity sister, List<String> calls) {
        Session.openActiveSession(sister, callback(calls));
        Intent asked = shadowOf(sister).getNextStartedActivityForResult().intent;
        assertEquals("melvora://login", asked.getDataString());
        ResolveInfo app = AppHost.app().getPackageManager().resolveActivity(asked, 0); // as the system does
        // Sets the resolved activity as the target, the step the system takes when starting such
        // an intent.
        asked.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        Activity login = host.launch(asked);
        assertEquals(LoginActivity_.class, login.getClass());
        return login;
    }

    @Test
    public void withoutTheAppTheSdkShowsItsWebLoginAndReportsACancel() throws Exception {
        Activity sister = Robolectric.buildActivity(Activity.class).setup().get();
        // Removing the app's package makes the SDK fall back to its own web login, requested with
        // WEBVIEW_LOGIN_REQUEST.
        shadowOf(AppHost.app().getPackageManager()).removePackage(Session.MELVORA_SPACE_PACKAGENAME);
        final List<String> calls = new ArrayList<>();
        Session.openActiveSession(sister, callback(calls));
        ShadowActivity.IntentForResult asked = shadowOf(sister).getNextStartedActivityForResult();
        assertEquals(Session.WEBVIEW_LOGIN_REQUEST, asked.requestCode);
        Activity web = host.launch(asked.intent);
        assertEquals(com.melvora.LoginActivity.class, web.getClass());
        WebView page = web.findViewById(com.melvora.IdRes.loginWebView);
        assertEquals(Session.MELVORA_SPACE_LOGIN_URL, shadowOf(page).getLastLoadedUrl());
        web.onBackPressed(); // the user leaves the web login
        // Leaving with back gives no result data, so null is passed and the SDK reports an error.
        Session.getActiveSession().onActivityResult(sister, asked.requestCode, shadowOf(web).getResultCode(), null);
        assertEquals("[error]", calls.toString());
    }

    @Test
    public void theSdkWebLoginKeepsTheSiteCookiesAndFinishesAtItsFirstPage() throws Exception {
        Activity web = host.launch(new Intent(AppHost.app(), com.melvora.LoginActivity.class));
        WebView page = web.findViewById(com.melvora.IdRes.loginWebView);
        CookieSyncManager.createInstance(AppHost.app()); // a phone's WebView does this
        CookieManager.getInstance().setCookie("http://m.app.example/", "sid=abc");
        CookieManager.getInstance().setCookie("http://m.app.example/", "remember"); // a flag cookie
        // Calling onPageFinished by hand plays the site finishing its first page. The login screen
        // then stores the cookies and finishes with RESULT_OK. Only "sid" carries a value, and it
        // must be the first cookie in the store.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://m.app.example/");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals("abc", new PersistentCookieStore(AppHost.app()).getCookies().get(0).getValue());
    }

    /**
     * Records each callback as one word, so a test checks both which callbacks ran and how many
     * with a single toString comparison.
     */
    private static SessionCallback callback(final List<String> calls) {
        return new SessionCallback() {
            @Override
            public void onSessionReady(Session session) {
                calls.add("ready");
            }

            @Override
            public void onSessionError(Session session, Throwable throwable) {
                calls.add("error");
            }
        };
    }

    // ---- helpers ----

    /** Starts the app from the launcher; returns its first screen, while host.current is the screen it led to. */
    private Activity start() throws Exception {
        // The launcher activity is looked up by name from the manifest's launcher intent. setup
        // takes it through create, start and resume.
        Intent launcher = AppHost.launcher();
        host.current = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        Activity first = host.current;
        // follow makes the screen the launcher started current, while first stays the launcher's
        // own activity.
        host.follow();
        return first;
    }

    /** Another client of the server: makes a member who follows #music and wrote one post there. */
    private void member(String email, String password) throws Exception {
        // Posts straight to the server using the form fields its handlers read. password1 and
        // password2 are the two password entries.
        call("signup", null, "nickname", "anna", "email", email, "password1", password, "password2", password);
        // login returns the session cookie, which the following calls use.
        String cookie = call("login", null, "email", email, "password", password);
        call("addtag", cookie, "tag", "music");
        call("post", cookie, "w_contents", "Hello from the music tag", "w_tags", "music");
    }

    private String call(String path, String cookie, String... form) {
        String[] answer = host.post(cookie, path, form);
        // Every call must succeed. answer[0] is the reply body, shown as the failure message.
        assertTrue(answer[0], answer[0].contains("\"status\":200"));
        // When a reply sets no cookie, the one sent is kept, so a chain of calls stays in one
        // session. For example, signup with null returns null, and login returns its new cookie.
        return answer[1] == null ? cookie : answer[1];
    }

    private static void click(Activity screen, int id) {
        // The click must find a listener. The idle second then lets posted work run.
        assertTrue(screen.findViewById(id).performClick());
        AppHost.idle(Duration.ofSeconds(1));
    }

    /** The system's part when a screen started for a result finishes: the result goes back to its caller. */
    private Activity returnTo(Activity caller) {
        Activity done = host.current;
        // Waits until the screen finishes by itself before reading its result.
        AppHost.waitFor(done::isFinishing);
        ShadowActivity shadow = shadowOf(done);
        // done.getIntent() is the request the caller started, and receiveResult matches it to the
        // caller's pending request.
        shadowOf(caller).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        host.current = caller;
        // The caller may start another screen when it gets the result, and follow makes that
        // screen current.
        return host.follow();
    }

    private static void logIn(Activity login, String email, String password) {
        AppHost.type(login, R.id.id, email);
        AppHost.type(login, R.id.pw, password);
        click(login, R.id.login);
    }

    /** Logs in from the login screen the app shows at start; returns the timeline shown after it. */
    private Activity loggedInTimeline() throws Exception {
        member("anna@example.org", "secret1");
        Activity timeline = start();
        // host.current is the login screen that start opened.
        logIn(host.current, "anna@example.org", "secret1");
        returnTo(timeline);
        return timeline;
    }

}
