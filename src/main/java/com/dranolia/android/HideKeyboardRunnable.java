/*
 * Wraps a request to hide the soft keyboard as a Runnable, so it can be handed to code that runs
 * it later.
 */
package com.dranolia.android;

import android.view.inputmethod.InputMethodManager;

final class HideKeyboardRunnable implements Runnable {
    final InputMethodManager inputMethodManager;
    final android.view.View targetView;

    HideKeyboardRunnable(InputMethodManager inputMethodManager, android.view.View targetView) {
        this.inputMethodManager = inputMethodManager;
        this.targetView = targetView;
    }

    public final void run() {
        // The window token is read when the runnable runs, not at construction, so the view must
        // be attached by then; flag 0 means no extra hide conditions.
        inputMethodManager.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
    }
}
