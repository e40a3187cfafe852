package com.dranolia.michaelis.android;

/**
 * Runnable that the WebView is told about. This runnable navigates to the URL,
 * obviously.
 */
final class LoadUrlTask implements Runnable {

	final HelpView helpView;
	final StringBuilder urlBuilder;

	LoadUrlTask(HelpView helpView, StringBuilder urlBuilder) {
		this.helpView = helpView;
		this.urlBuilder = urlBuilder;
	}

	/**
	 * Navigates!
	 */
	@Override
	public final void run() {
		helpView.webView.loadUrl(urlBuilder.toString());
	}
}
