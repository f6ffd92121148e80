/*
 * Hosts the login and signup screen and drives five sign-in routes: email and password, Facebook,
 * Google, Weibo and QQ. Each route ends in a response handler that either saves the session
 * through LogoutUtils and calls finishWithCookies, or calls onLoginFailed, which logs out and
 * replays the splash while it is still up. initScreen either auto-logs in with the saved login
 * type or schedules the splash animation. SDK results for Facebook, Weibo, QQ and Google
 * resolution all come back through onActivityResult.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.melvora.model.MelvoraCookie;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.ixravex.mydolcommunity.popup.ForgotPasswordPopup_;
import com.ixravex.mydolcommunity.popup.PolicyPopup_;
import com.ixravex.mydolcommunity.popup.PopupActivity;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.LogoutUtils;
import com.ixravex.mydolcommunity.util.Md5Util;
import com.ixravex.mydolcommunity.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class LoginActivity extends PopupActivity {
    LinearLayout splashLayout;
    ImageView logoImage;
    ScrollView contentScroll;
    RelativeLayout loginPanel, signupPanel;

    ImageView facebookButton, googleButton, weiboButton, qqButton;

    EditText emailField, passwordField, nicknameField,
            signupEmailField, signupPasswordField, signupPasswordConfirmField;

    /**
     * Overlay that showProgress shows and hideProgress hides; the handlers toggle it around each
     * network call.
     */
    RelativeLayout progressLayout;

    // login modes {login, signup}
    private boolean isLoginMode = true;
    /**
     * While true, onBackPressed ignores the back key, and onLoginFailed schedules the splash
     * animation again.
     */
    boolean splashShowing = true;

    // Callback manager for facebook
    private CallbackManager callbackManager;

    /**
     * Created lazily by loginWithGoogle and left package-visible so GoogleConnectionFailedListener
     * can reconnect it; onActivityResult and onDestroy use it too.
     */
    GoogleApiClient googleApiClient;

    /**
     * Replaced on each loginWithWeibo call and kept so onActivityResult can pass the authorization
     * result back to it.
     */
    private SsoHandler weiboSsoHandler;

    private Tencent tencentClient;
    /**
     * One listener shared by every QQ login and session check.
     */
    private IUiListener qqLoginListener = new QqLoginListener(this);

    /**
     * Starts this screen for a result with request code 400, so the caller receives whatever
     * finishWithCookies or onBackPressed sets.
     */
    public static void launchForResult(Activity from) {
        LoginActivity_.builder(from)
                .startForResult(400);
    }

    /**
     * Behaves the same as launchForResult, so this screen is always started for a result.
     */
    public static void start(Activity from) {
        launchForResult(from);
    }

    /**
     * Runs GoogleTokenTask once the Google client connects, or after a token recovery screen
     * returns OK.
     */
    final void loginWithGoogleAccount() {
        new GoogleTokenTask(this).execute();
    }

    void initScreen() {
        // The four button images load synchronously on the calling thread, before the auto-login
        // decision below.
        facebookButton.setImageBitmap(
                ImageLoader.getInstance().loadImageSync("drawable://2130837642"));
        googleButton.setImageBitmap(
                ImageLoader.getInstance().loadImageSync("drawable://2130837648"));
        weiboButton.setImageBitmap(
                ImageLoader.getInstance().loadImageSync("drawable://2130837721"));
        qqButton.setImageBitmap(
                ImageLoader.getInstance().loadImageSync("drawable://2130837698"));

        // log in again automatically if enabled, otherwise play the splash animation
        if (LogoutUtils.isLoggedIn(getApplicationContext()))
            autoLogin();
        else
            scheduleSplashAnimation();
    }

    void setupViews() {

    }

    void showForgotPasswordPopup() {
        ForgotPasswordPopup_.builder(this).start();
    }

    void showPolicyPopup() {
        PolicyPopup_.builder(this).start();
    }

    /**
     * Checks the email and then the password, stopping at the first empty field with focus, a 500
     * ms shake and a toast. Only when both are filled does it hide the keyboard, show progress and
     * post.
     */
    void attemptLogin() {
        if (emailField.getText().length() == 0) {
            emailField.requestFocus();

            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(emailField);

            Toast.makeText(getApplicationContext(), R.string.id_is_null, Toast.LENGTH_SHORT).show();
        } else if (passwordField.getText().length() == 0) {
            passwordField.requestFocus();
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(passwordField);
            Toast.makeText(getApplicationContext(), R.string.pw_is_null, Toast.LENGTH_SHORT).show();
        } else {
            // hide keyboard
            hideKeyboard();
            showProgress();

            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();

            RequestParams params = new RequestParams();
            params.put("email", email);
            params.put("password", password);

            //submit them to login
            String skey = String.valueOf(System.currentTimeMillis());
            params.put("skey", skey);
            params.put("mkey", Md5Util.md5("YOUR_MKEY_SALT" + skey));

            // The email and password go to the handler so it can store them for auto-login after a
            // 200 reply.
            ApiClient.post(getApplicationContext(), "login", params,
                    new LoginResponseHandler(this, getApplicationContext(), "login",
                            email, password));

        }
    }

    void showSignupPanel() {
        // isLoginMode decides what back does: while in signup mode, back returns to the login
        // panel instead of closing.
        isLoginMode = false;

        signupPanel.setVisibility(View.VISIBLE);
        loginPanel.setVisibility(View.GONE);
    }

    void showLoginPanel() {
        isLoginMode = true;

        signupPanel.setVisibility(View.GONE);
        loginPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Checks nickname, email, password and confirmation for emptiness in that order, then checks
     * that both passwords match. A mismatch focuses the first password and shows a toast, without
     * the shake.
     */
    void attemptSignup() {
        if (nicknameField.getText().length() == 0) {
            nicknameField.requestFocus();

            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(nicknameField);
            Toast.makeText(getApplicationContext(), R.string.nickname_is_null, Toast.LENGTH_SHORT).show();
        } else if (signupEmailField.getText().length() == 0) {
            signupEmailField.requestFocus();
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(signupEmailField);
            Toast.makeText(getApplicationContext(), R.string.email_is_null, Toast.LENGTH_SHORT).show();
        } else if (signupPasswordField.getText().length() == 0) {
            signupPasswordField.requestFocus();
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(signupPasswordField);
            Toast.makeText(getApplicationContext(), R.string.pw_is_null, Toast.LENGTH_SHORT).show();
        } else if (signupPasswordConfirmField.getText().length() == 0) {
            signupPasswordConfirmField.requestFocus();
            YoYo.with(Techniques.Shake)
                    .duration(500)
                    .playOn(signupPasswordConfirmField);
            Toast.makeText(getApplicationContext(), R.string.pw_is_null, Toast.LENGTH_SHORT).show();
        } else if (!signupPasswordField.getText().toString().equals(
                signupPasswordConfirmField.getText().toString())) {
            signupPasswordField.requestFocus();
            Toast.makeText(getApplicationContext(), R.string.pw_is_different, Toast.LENGTH_SHORT).show();
        } else {
            // hide keyboard
            hideKeyboard();
            showProgress();

            String nickname = nicknameField.getText().toString();
            String email = signupEmailField.getText().toString();
            String password1 = signupPasswordField.getText().toString();
            String password2 = signupPasswordConfirmField.getText().toString();

            RequestParams params = new RequestParams();
            params.put("nickname", nickname);
            params.put("email", email);
            params.put("password1", password1);
            params.put("password2", password2);

            // Same skey and mkey pair as in attemptLogin.
            String skey = String.valueOf(System.currentTimeMillis());
            params.put("skey", skey);
            params.put("mkey", Md5Util.md5("YOUR_MKEY_SALT" + skey));

            // Only the first password is handed on; on success the handler copies it into the
            // login fields and calls attemptLogin.
            ApiClient.post(getApplicationContext(), "signup", params,
                    new SignupResponseHandler(this, getApplicationContext(), "signup",
                            email, password1));
        }
    }

    void loginWithFacebook() {
        // init facebookCallback if not yet initiated
        if (callbackManager == null) {
            // Init facebook
            FacebookSdk.sdkInitialize(getApplicationContext());
            callbackManager = CallbackManager.Factory.create();

            // callback registration
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookLoginCallback(this));
        }
        // request user's basic information
        LoginManager.getInstance().logInWithReadPermissions(
                this, Arrays.asList("public_profile", "user_friends"));
    }

    void loginWithGoogle() {
        // The client is built once. Every call shows progress and connects, and
        // GoogleConnectionCallbacks.onConnected continues with loginWithGoogleAccount.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleConnectionCallbacks(this))
                    .addOnConnectionFailedListener(new GoogleConnectionFailedListener(this))
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .build();
        }
        showProgress();
        googleApiClient.connect();
    }

    void loginWithWeibo() {
        // Binding AuthInfo
        StringBuilder builder = new StringBuilder();
        // The scope string is the listed scope names joined by a comma and a space.
        builder.append("Email").append(", ")
                .append("direct_messages_read").append(", ")
                .append("direct_messages_write").append(", ")
                .append("friendships_groups_read").append(", ")
                .append("friendships_groups_write").append(", ")
                .append("statuses_to_me_read").append(", ")
                .append("follow_app_official_microblog").append(", ")
                .append("invitation_write");
        WeiboAuth weiboAuthInfo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://app.example/v2/weibo", builder.toString());

        // SSO specific approach
        weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
        weiboSsoHandler.authorize(new WeiboAuthCallback(this));
    }

    /**
     * Creates the Tencent client once. Without a valid session it opens the QQ login; otherwise
     * checkLogin re-checks the existing session. Both paths report to qqLoginListener.
     */
    void loginWithQq() {
        if (tencentClient == null)
            tencentClient = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        if (!tencentClient.isSessionValid())
            tencentClient.login(this, "get_user_info", qqLoginListener);
        else
            tencentClient.checkLogin(qqLoginListener);
    }

    /**
     * Replays the route saved by the last successful login. An empty login type counts as a
     * failure, and a value matching none of the five branches does nothing.
     */
    public void autoLogin() {
        String loginType = LogoutUtils.getLoginType(getApplicationContext());

        if (StringUtil.isEmpty(loginType)) {
            onLoginFailed();
        } else {
            if (loginType.equals("melvora")) {
                // The saved credentials are written into the fields because attemptLogin reads its
                // input from there.
                emailField.setText(LogoutUtils.getEmail(getApplicationContext()));
                passwordField.setText(LogoutUtils.getPassword(getApplicationContext()));

                attemptLogin();
            } else if (loginType.equals("weibo")) {
                loginWithWeibo();
            } else if (loginType.equals("facebook")) {
                loginWithFacebook();
            } else if (loginType.equals("google")) {
                loginWithGoogle();
            } else if (loginType.equals("qq")) {
                loginWithQq();
            }
        }
    }

    public void scheduleSplashAnimation() {
        // Runs SplashAnimationRunnable 1000 ms later, after layout, when the view positions it
        // measures are known.
        splashLayout.postDelayed(new SplashAnimationRunnable(this), 1000);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // google connection resolution finished
        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                try {
                    googleApiClient.connect();
                } catch (Exception e) {
                }
            }
        }

        // A recovered Google token request restarts the token fetch.
        if (requestCode == GoogleTokenTask.REQUEST_CODE_RECOVER) {
            if (resultCode == RESULT_OK) {
                loginWithGoogleAccount();
            }
        }

        // for facebookCallback callback
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }

        // for Weibo callback
        try {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } catch (Exception e) {
        }

        // for QQ callback
        try {
            tencentClient.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // While the splash is showing, back is ignored; in signup mode it switches to login;
        // otherwise the screen closes with a result.
        if (!splashShowing) {
            if (!isLoginMode)
                showLoginPanel();
            else {
                // A sister app (melvora://login) is told of a cancel; the app's own timeline closes.
                boolean sisterApp = Intent.ACTION_VIEW.equals(getIntent().getAction());
                setResult(sisterApp ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear default account
        if (googleApiClient != null && googleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            googleApiClient.disconnect();
        }
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the soft keyboard for each of the six fields' windows, so it works whichever field had
     * focus.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(nicknameField.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(signupEmailField.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(signupPasswordField.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(signupPasswordConfirmField.getWindowToken(), 0);
    }

    /**
     * Ends a successful login. It hides progress and calls LogoutUtils.clearSession before
     * building the result. When the screen was opened with ACTION_VIEW, the stored HTTP cookies
     * are wrapped as MelvoraCookie objects under the "cookie" extra; otherwise the result carries
     * a null intent.
     */
    public void finishWithCookies() {
        hideProgress();
        LogoutUtils.clearSession();

        Intent intent = null;
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // Make a list of cookie information and move results object
            PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
            List<Cookie> cookieList = cookieStore.getCookies();
            ArrayList<MelvoraCookie> movedCookies = new ArrayList<>();

            for (Cookie movableCookie : cookieList)
                movedCookies.add(new MelvoraCookie(movableCookie));

            intent = new Intent();
            intent.putParcelableArrayListExtra("cookie", movedCookies);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Common failure exit for every route: it hides progress, calls LogoutUtils.logout, and
     * schedules the splash again while splashShowing is still true.
     */
    public void onLoginFailed() {
        hideProgress();
        LogoutUtils.logout(getApplicationContext());

        if (splashShowing)
            scheduleSplashAnimation();
    }
}
