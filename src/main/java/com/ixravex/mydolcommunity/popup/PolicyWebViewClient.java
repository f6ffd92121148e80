package com.ixravex.mydolcommunity.popup;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the terms page inside the popup's WebView.
 */
class PolicyWebViewClient extends WebViewClient {
    PolicyWebViewClient(PolicyPopup popup) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in this view and returning true keeps it out of an outside browser.
        view.loadUrl(url);
        return true;
    }
}
