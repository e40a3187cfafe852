/*
 * Runs a Runnable once, on the next global layout of the view.
 */
package com.dranolia.android;

import android.view.ViewTreeObserver;

final class RunOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final android.view.View view;
    final Runnable runnable;

    RunOnLayoutListener(android.view.View view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    public final void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Unregisters before running, so later layouts, including any the runnable itself causes,
        // do not run it again.
        viewTreeObserver.removeGlobalOnLayoutListener(this);
        runnable.run();
    }
}
