/*
 * Runs one process-wide login session. openActiveSession makes a new Session the active one,
 * closing the previous one, then starts login through the community app or, failing that, through
 * LoginActivity, each under its own request code. Results passed to onActivityResult are matched
 * by request code. On an app-route success, the persistent cookie store is replaced with the
 * cookies returned. Either route then reports ready or error to the SessionCallback fixed at
 * construction. STATIC_LOCK guards the active session.
 */
package com.melvora;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.loopj.android.http.PersistentCookieStore;
import com.melvora.internal.AppUtils;
import com.melvora.model.MelvoraCookie;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the active login session and starts the login flow.
 */
public class Session {
	public static final String TAG = "Session";
	public static final String MELVORA_SPACE_PACKAGENAME = "com.ixravex.mydolcommunity";
	public static final String MELVORA_LOCKSCREEN_PACKAGENAME = "com.ixravex.melvora";
	public static final String MELVORA_SPACE_LOGIN_URL = "http://m.community.example/login";
	public static final String MELVORA_SPACE_LOGIN_URI = "melvora://login";
	public static final int MELVORA_LOGIN_REQUEST = 617;
	public static final int WEBVIEW_LOGIN_REQUEST = 309;
	private final Object lock = new Object();
	private static Context staticContext;
	private static final Object STATIC_LOCK = new Object();
	private static Session activeSession;
	private SessionCallback statusCallback;

	/**
	 * Keeps only the first non-null context passed, using its application context when that is
	 * non-null; later calls leave the field unchanged.
	 */
	private static void initializeStaticContext(Context currentContext) {
		if ((currentContext != null) && (staticContext == null)) {
			Context applicationContext = currentContext.getApplicationContext();
			if (applicationContext != null) {
				currentContext = applicationContext;
			}
			staticContext = currentContext;
		}
	}

	final public static Session getActiveSession() {
		synchronized (STATIC_LOCK) {
			return activeSession;
		}
	}

	/**
	 * Closes the previous session before replacing it. Passing the current session again does
	 * nothing, and passing null closes and clears the active session.
	 */
	public static void setActiveSession(Session session) {
		synchronized (STATIC_LOCK) {
			if (session != activeSession) {
				if (activeSession != null) {
					activeSession.close();
				}

				activeSession = session;
			}
		}
	}
	
	private Session(Context currentContext, SessionCallback callback) {
		initializeStaticContext(currentContext);
		statusCallback = callback;		
	}

	public final void close() {
		synchronized (lock) {
		}
	}

	/**
	 * Only codes 617 and 309 are handled. Any other request code returns without calling the
	 * callback.
	 */
	public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		AppUtils.checkNotNull(activity, "activity");
		switch (requestCode) {
		case MELVORA_LOGIN_REQUEST:
			// On RESULT_OK, data carries the "cookie" list of the login; a cancel comes as
			// RESULT_CANCELED.
			if (resultCode == Activity.RESULT_OK) {
				// Replace stored cookies with the ones returned by the community app
				PersistentCookieStore cookieStore = new PersistentCookieStore(activity.getApplicationContext());
				// Cleared first so cookies from an earlier login are not mixed with the new set.
				cookieStore.clear();
				List<MelvoraCookie> cookies = data.getParcelableArrayListExtra("cookie");
				Iterator<MelvoraCookie> iter = cookies.iterator(); 
				while ( iter.hasNext() ) { 	
					MelvoraCookie cookie = iter.next();
					cookie.logFields();
					cookieStore.addCookie(cookie);
				}
				// Reported only after every returned cookie has been added to the store.
				statusCallback.onSessionReady(this);
			} else {
				statusCallback.onSessionError(this, new Exception());
			}
			break;
		case WEBVIEW_LOGIN_REQUEST:
			// The web view route stores no cookies here; the result code alone decides between
			// ready and error.
			if (resultCode == Activity.RESULT_OK) {
				statusCallback.onSessionReady(this);				
			} else {
				statusCallback.onSessionError(this, new Exception());
			}
			break;
		}
	}

	/**
	 * Installs the new session as active before any activity starts, then chooses the route.
	 */
	public static void openActiveSession(Activity activity, SessionCallback callback) {
		Session session = new Session(activity, callback);
		boolean communityAppStarted = false;
		Session.setActiveSession(session);

		// The app route is tried only when AppUtils reports the package installed. An
		// ActivityNotFoundException from the launch also falls through to the web view route.
		if (AppUtils.isPackageInstalled(activity, MELVORA_SPACE_PACKAGENAME)) {
			try {				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setPackage(MELVORA_SPACE_PACKAGENAME);
				intent.setData(Uri.parse(MELVORA_SPACE_LOGIN_URI));
				activity.startActivityForResult(intent, MELVORA_LOGIN_REQUEST);
				communityAppStarted = true;
			} catch (ActivityNotFoundException anfe) {
				communityAppStarted = false;
			}
		} else {
			communityAppStarted = false;
		}
		
		// Fall back to the web view login
		if (!communityAppStarted) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivityForResult(intent, WEBVIEW_LOGIN_REQUEST);
		}
	}

}
