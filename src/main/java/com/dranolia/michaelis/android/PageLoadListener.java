package com.dranolia.michaelis.android;

import android.webkit.WebSettings;

import com.dranolia.android.StatusListener;

/**
 * Listens for the help WebView finishing a page load.
 */
final class PageLoadListener implements StatusListener {
	final HelpView helpView;

	PageLoadListener(HelpView helpView) {
		this.helpView = helpView;
	}

	/**
	 * Called when the page is done loading. Reenables controls, shows the help
	 * page, sets the zoom controls for the current topic and, on tablet
	 * layouts, drops the topic from the back stack and marks its list item.
	 */
	@Override
	public final void onPageLoaded() {
		helpView.setControlsEnabled(true);

		if ((!helpView.isAtHome()) && ((!helpView.helpShown) || (!helpView.startedOnPage))) {
			helpView.showHome(true);
		}

		helpView.startedOnPage = false;

		Entry ref = helpView.currentTopic.entries[helpView.indexStack.peek()];
		WebSettings settings = helpView.webView.getSettings();

		settings.setBuiltInZoomControls(!ref.fitPage);
		settings.setSupportZoom(!ref.fitPage);

		if (helpView.helpShown) {
			helpView.backStack.pop();
			helpView.indexStack.pop();

			if (helpView.selectedItem != null) {
				helpView.adapter.updateArrow(helpView.selectedItem, false);
				helpView.adapter.notifyDataSetChanged();
				helpView.selectedItem.setSelected(true);
			}
		}

		helpView.selectedItem = null;



	}
}
