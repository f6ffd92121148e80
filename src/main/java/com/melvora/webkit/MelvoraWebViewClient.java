/*
 * After each page from host m.app.example finishes, copies the WebView's cookies into the loopj
 * PersistentCookieStore so the HTTP module shares them. When the root path of that host loads, it
 * sets RESULT_OK and finishes the Activity. Links with a scheme other than http or https are
 * handed to other apps through an ACTION_VIEW intent, and form resubmissions are always resent.
 */
package com.melvora.webkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.Browser;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.PersistentCookieStore;

import java.lang.ref.WeakReference;

import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * WebViewClient 확장 클래스
 */
public class MelvoraWebViewClient extends WebViewClient {

	private WeakReference<Activity> activityRef;
	/**
	 * Built from the application context, so the store does not reference the Activity.
	 */
	private PersistentCookieStore cookieStore;

	public MelvoraWebViewClient(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
		cookieStore = new PersistentCookieStore(activity.getApplicationContext());
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// 폼 데이터는 항상 다시 전송한다.
		resend.sendToTarget();
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		/*
		 * WebView의 cookie 값을 읽어들여 http 모듈의 영속성 cookie 저장소에 넣는다.
		 */

		synchronized (this) {

			try {

				// 지정된 host의 페이지가 뜰때만 수행한다.
				Uri pageUri = Uri.parse(url);
				// A URL without a host makes getHost() null; the exception that follows is caught
				// below and the page is skipped.
				if (pageUri.getHost().equals("m.app.example")) {

					// Clearing first makes the store mirror the WebView's current cookies, so ones
					// the WebView no longer has are dropped.
					cookieStore.clear(); // 쿠키 초기화

					// Flushes pending WebView cookie changes before they are read.
					CookieSyncManager.getInstance().sync();
					String cookieStr = CookieManager.getInstance().getCookie(url);
					// getCookie returns a string like "a=1; b=2", which splits into "a=1" and "
					// b=2".
					String[] pairs = cookieStr.split(";");

					for (String pair : pairs) {

						// The limit of 2 keeps '=' inside a value: "t=x=y" gives name t and value
						// x=y.
						String[] nameAndValue = pair.trim().split("=", 2);

						String name = nameAndValue[0].trim();
						// A cookie without '=' (a flag) keeps an empty value.
						String value = (nameAndValue.length > 1) ? nameAndValue[1].trim() : "";

						// cookie를 영속성 cookie store에 저장
						BasicClientCookie cookie = new BasicClientCookie(name,
								value);
						cookie.setVersion(0);
						// The leading dot lets the store send the cookie to any subdomain of
						// app.example, and path / covers every path.
						cookie.setDomain(".app.example");
						cookie.setPath("/");

						cookieStore.addCookie(cookie);

					}

					// 루트 경로의 페이지가 뜨면, 결과를 OK로 하고 액티비티를 종료한다.
					if (pageUri.getPath().equals("/")) {

						activityRef.get().setResult(Activity.RESULT_OK);
						activityRef.get().finish();
						
					}

				}

			} catch (Exception e) {
			}

		}
	}

	/**
	 * Returning true means the URL was handled here and the WebView does not load it.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		boolean result = false;

		if (url.startsWith("http://") || url.startsWith("https://")) {
			// http and https URLs go to the default handling, which lets the WebView load them
			// itself.
			result = super.shouldOverrideUrlLoading(view, url);
		} else {

			try {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Tags the intent with this app's package so the receiving app can tell which app
				// sent it.
				intent.putExtra(Browser.EXTRA_APPLICATION_ID, activityRef.get().getPackageName());
				activityRef.get().startActivity(intent);
				result = true;

			} catch (ActivityNotFoundException e) {
				// When no installed app handles the scheme, false leaves the URL to the WebView.
				result = false;
			} catch (Exception e) { // 그 외 모든 예외 처리
				result = false;
			}

		}

		return result;

	}

}
