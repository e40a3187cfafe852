/*
 * Runnable that loads a restored topic once the WebView is laid out, with no clicked row.
 */
package com.dranolia.michaelis.android;

final class ShowTopicTask implements Runnable {

	final HelpView helpView;
	final Entry topic;

	ShowTopicTask(HelpView helpView, Entry topic) {
		this.helpView = helpView;
		this.topic = topic;
	}

	@Override
	public final void run() {
		helpView.loadTopic(null, topic);
	}
}
