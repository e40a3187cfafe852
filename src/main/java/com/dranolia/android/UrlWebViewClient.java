/*
 * Web view client that keeps certain links out of the page: mailto links become a send intent
 * carrying recipient and subject, tel links open the dialer, and http or https links go to
 * ViewUtils.openUrl. Each of those returns true so the WebView does not load the link itself,
 * while any other scheme returns false and loads in place.
 */
package com.dranolia.android;

import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebViewClient;

final class UrlWebViewClient extends WebViewClient {
    final WebView webView;

    UrlWebViewClient(WebView webView) {
        this.webView = webView;
    }

    public final void onScaleChanged(android.webkit.WebView view, float oldScale,
                                     float newScale) {
        // Stores the new zoom into the owning WebView's lastScale, the field its onTouchEvent also
        // refreshes.
        webView.lastScale = newScale;
    }

    private boolean launchIntent(Intent intent) {
        try {
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
        }
        // Returns true even when startActivity throws, for example with no app for the intent, so
        // the link is still consumed.
        return true;
    }

    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (url.startsWith("mailto:")) {
            MailTo mailTo = MailTo.parse(url);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            String mailTo2 = mailTo.getTo();
            String subject = mailTo.getSubject();
            i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {mailTo2});
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            // On Kindle Fire, send with ACTION_SENDTO and a mailto URI instead
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 && "Kindle Fire".equals(Build.MODEL)) {
                i = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", mailTo2, null));
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            }

            return launchIntent(i);
        }
        else if (url.startsWith("tel:")) {
            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            return launchIntent(i);
        }
        else if (url.startsWith("http:")
                || url.startsWith("https:")) {

                    ViewUtils.openUrl(webView.getContext(), url);
            return true;
        }

        return false;
    }
}
