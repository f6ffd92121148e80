/*
 * Configures a WebView for the terms page with zooming turned off and the page fitted to the
 * screen width. It attaches a chrome client that drives the progress view, plus a
 * PolicyWebViewClient, and then loads the page.
 */
package com.ixravex.mydolcommunity.popup;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvora.webkit.MelvoraChromeClient;
import com.ixravex.mydolcommunity.R;

/**
 * Popup that shows the terms page in a WebView with zoom disabled. PolicyPopup_ sets the layout
 * and runs initWebView once its views are bound.
 */
public class PolicyPopup extends PopupActivity {

    WebView webView;
    View progressView;

    public void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        progressView = findViewById(R.id.progress);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Wide viewport together with overview mode scales the page out so its full width fits the
        // screen, which matters because zoom is turned off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        MelvoraChromeClient chromeClient = new MelvoraChromeClient(this);
        // The chrome client is given the progress view so page-load progress can be shown on it.
        chromeClient.setProgressBar(progressView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PolicyWebViewClient(this));
        // The page is loaded over plain HTTP only after both clients are attached, so the first
        // load already goes through them.
        webView.loadUrl("http://m.community.example/terms");
    }
}
