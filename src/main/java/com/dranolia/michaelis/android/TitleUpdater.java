/*
 * Captures a view and title text so ViewHelper.updateTitle can run later, wherever a Runnable is
 * accepted.
 */
package com.dranolia.michaelis.android;

import android.view.View;

final class TitleUpdater implements Runnable {
    final View view;
    final CharSequence text;

    TitleUpdater(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void run() {
        ViewHelper.updateTitle(view, text);
    }
}
