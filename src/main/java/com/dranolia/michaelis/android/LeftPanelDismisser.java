/*
 * Tears down ViewHelper's left panel, emptying it and detaching it from the root layout.
 */
package com.dranolia.michaelis.android;

final class LeftPanelDismisser implements Runnable {
    final Runnable next = null;

    @Override
	public final void run() {
        if (ViewHelper.leftPanel != null) {
            ViewHelper.leftPanel.removeAllViews();
            ViewHelper.rootLayout.removeView(ViewHelper.leftPanel);
            // Clearing the reference and setting the id to -1 makes a repeat run do nothing.
            ViewHelper.leftPanel = null;
            ViewHelper.leftPanelId = -1;

            if (next != null) {
                next.run();
            }
        }
    }
}
