/*
 * Reports page completion from the WebView's progress updates to that WebView's statusListener.
 */
package com.dranolia.android;

import android.webkit.WebChromeClient;

final class ProgressChromeClient extends WebChromeClient {
    final WebView webView;

    ProgressChromeClient(WebView webView) {
        this.webView = webView;
    }

    public final void onProgressChanged(android.webkit.WebView view, int progress) {
        // Only the 100 percent update fires the callback, and a null listener is skipped.
        if (webView.statusListener != null && progress == 100) {
            webView.statusListener.onPageLoaded();
        }

    }
}
