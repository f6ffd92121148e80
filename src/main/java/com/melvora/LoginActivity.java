package com.melvora;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.melvora.webkit.MelvoraChromeClient;
import com.melvora.webkit.MelvoraWebViewClient;

/**
 * Web view login that Session falls back to when the community app is not installed. The web view
 * client copies the session cookies and finishes with RESULT_OK once the root page loads; leaving
 * with back gives RESULT_CANCELED.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.com_melvora_login_activity_layout);

		View progress = findViewById(IdRes.progress);
		MelvoraChromeClient chromeClient = new MelvoraChromeClient(this);
		chromeClient.setProgressBar(progress);

		WebView webView = (WebView) findViewById(IdRes.loginWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Both clients are set before loadUrl so progress and the finish of the first page are
		// seen.
		webView.setWebViewClient(new MelvoraWebViewClient(this));
		webView.setWebChromeClient(chromeClient);
		webView.loadUrl(Session.MELVORA_SPACE_LOGIN_URL);
	}
}
