/*
 * Detaches ViewHelper's overlay view from the root layout and clears the shared reference; with no
 * overlay, it does nothing.
 */
package com.dranolia.michaelis.android;

final class OverlayDismisser implements Runnable {
    final Runnable next = null;

    @Override
	public final void run() {
        if (ViewHelper.overlayView != null) {
            ViewHelper.rootLayout.removeView(ViewHelper.overlayView);
            ViewHelper.overlayView = null;

            if (next != null) {
                next.run();
            }
        }
    }
}
