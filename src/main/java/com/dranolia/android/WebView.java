/*
 * WebView subclass that enables JavaScript and built-in zoom, turns off saved passwords and form
 * data, and routes link clicks through UrlWebViewClient. It tracks the last zoom scale, shared
 * with that client, and the last URL passed to loadUrl so that reload can replay it. On detach it
 * finds the zoom buttons controller through private fields and hides it.
 */
package com.dranolia.android;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebSettings;

public class WebView extends android.webkit.WebView {
    private String lastUrl;
    StatusListener statusListener;
    float lastScale;

    private WebView(Context context, byte b) {
        super(context);

        lastUrl = null;
        statusListener = null;
        // -1 marks that no scale has been seen yet; both onTouchEvent and
        // UrlWebViewClient.onScaleChanged update it.
        lastScale = -1.0f;

        WebSettings webSettings = this.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        setStatusListener(null);
        setWebChromeClient(new ProgressChromeClient(this));

        UrlWebViewClient webViewClient = new UrlWebViewClient(this);
        this.setWebViewClient(webViewClient);
    }

    public WebView(Context context) {
        this(context, (byte) 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float currentScale = this.getScale();
            if (lastScale != currentScale) {
                lastScale = currentScale;
            }
        }

        return super.onTouchEvent(motionEvent);
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each reflective lookup yields null on failure, and a null object makes the next lookup
        // yield null too, so the chain stops quietly.
        Object o = ViewUtils.getFieldValue(android.webkit.WebView.class, this, "mZoomButtonsController");
        if (o == null) {
            o = ViewUtils.getFieldValue(android.webkit.WebView.class, this, "mZoomManager");
            if (o == null) {
                o = ViewUtils.getFieldValueByClassName("android.webkit.WebViewClassic", ViewUtils.getFieldValue(android.webkit.WebView.class, this, "mProvider"), "mZoomManager");
            }

            // Runs whichever way the zoom manager was found, turning it into its embedded
            // control's buttons controller.
            o = ViewUtils.getFieldValueByClassName("android.webkit.ZoomControlEmbedded", ViewUtils.getFieldValueByClassName("android.webkit.ZoomManager", o, "mEmbeddedZoomControl"), "mZoomButtonsController");
        }

        if (o != null) {
            // Showing and then hiding leaves the controller hidden.
            ViewUtils.invokeMethod("android.widget.ZoomButtonsController", "setVisible", new Class[]{Boolean.TYPE}, o, true);
            ViewUtils.invokeMethod("android.widget.ZoomButtonsController", "setVisible", new Class[]{Boolean.TYPE}, o, false);
        }

    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void loadUrl(String url) {
        // Only URLs given to loadUrl are remembered, so reload returns here rather than to a page
        // reached by following links.
        lastUrl = url;
        super.loadUrl(url);
    }

    public void reload() {
        this.loadUrl(lastUrl);
    }
}
