/*
 * Runnable posted by refreshPage that moves a list's selection to its first row after the list has
 * refreshed.
 */
package com.dranolia.michaelis.android;

import android.widget.ListView;

final class ScrollToTopTask implements Runnable {


	final HelpView helpView;
	final ListView list;

	ScrollToTopTask(HelpView helpView, ListView list) {
		this.helpView = helpView;
		this.list = list;
	}


	/**
	 * Scrolls the list to the top.
	 */
	@Override
	public final void run() {
		list.setSelection(0);
	}
}
