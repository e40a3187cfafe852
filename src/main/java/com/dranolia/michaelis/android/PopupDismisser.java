/*
 * Removes ViewHelper's popup view from the root layout and nulls the shared reference; a run with
 * no popup does nothing.
 */
package com.dranolia.michaelis.android;

final class PopupDismisser implements Runnable {
    final Runnable next = null;

    @Override
	public final void run() {
        if (ViewHelper.popupView != null) {
            ViewHelper.rootLayout.removeView(ViewHelper.popupView);
            ViewHelper.popupView = null;

            if (next != null) {
                next.run();
            }
        }
    }
}
