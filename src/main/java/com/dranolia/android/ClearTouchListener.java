/*
 * Clears a ClearableEditText and hides its icon when a touch lifts over its right-side clear icon,
 * never consuming the touch.
 */
package com.dranolia.android;

import android.view.MotionEvent;

final class ClearTouchListener implements android.view.View.OnTouchListener {
    final ClearableEditText editText;

    ClearTouchListener(ClearableEditText editText) {
        this.editText = editText;
    }

    public final boolean onTouch(android.view.View view, MotionEvent motionEvent) {
        if (editText.getCompoundDrawables()[2] == null)
        return false;
        if (motionEvent.getAction() != MotionEvent.ACTION_UP)
        return false;
        // E.g. width 300, right padding 10, icon 24 wide: releases at x above 266 clear the text.
        if (motionEvent.getX() > editText.getWidth() - editText.getPaddingRight() - editText.clearIcon.getIntrinsicWidth()) {
            editText.setText("");
            editText.hideClearIcon();
        }
        return false;
    }
}
