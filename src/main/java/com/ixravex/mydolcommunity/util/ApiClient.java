package com.ixravex.mydolcommunity.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * The app's one HTTP client. API calls POST their params to the base address plus the API name,
 * carrying the session cookies kept in the PersistentCookieStore; downloads GET an absolute URL
 * into the handler's file. A handler made on a thread without a Looper (a crash report from a
 * worker thread) is in synchronous mode: its request is sent and answered on the calling thread.
 */
public class ApiClient {

    /** Base address of the API, ending in "/"; setBaseUrl replaces the default. */
    private static String baseUrl = "http://app.example/v2/";

    /**
     * Client for handlers that run on a Looper thread.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext shared,
                HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
            // Each request keeps its own connection in its own context (two requests at once, such as the
            // timeline and its alarm count, otherwise read each other's released connection); the cookie
            // store is still read from the shared one.
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(shared), request, contentType,
                    handler, context);
        }
    };

    /**
     * Used for handlers in synchronous mode: the calling thread waits until the answer is handled.
     */
    private static AsyncHttpClient syncClient = new SyncHttpClient();

    /**
     * The URL must end in "/", because API names are appended directly.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static void request(Context context, String api, RequestParams params, ResponseHandlerInterface handler) {
        // A fresh store reads the cookies as login, logout and the SDK last saved them.
        AsyncHttpClient c = handler.getUseSynchronousMode() ? syncClient : client;
        // Both clients are static and shared, so every later request on that client uses the store
        // set here.
        c.setCookieStore(new PersistentCookieStore(context));
        c.post(context, baseUrl + api, params, handler);
    }

    public static void post(Context context, String api, RequestParams params, ResponseHandlerInterface handler) {
        // Same as request.
        request(context, api, params, handler);
    }

    public static void download(String url, FileAsyncHttpResponseHandler handler) {
        // Always takes the async client and sets no store, so it sends whichever cookies the last
        // request loaded. A synchronous handler is not routed to syncClient.
        client.get(url, handler);
    }
}
