/*
 * Text field that puts a clear icon in its right compound-drawable slot while it holds text and
 * removes it when the text is empty. Each constructor loads the icon and then runs init, which
 * sizes the icon, sets the starting icon state from the current text, and attaches a
 * ClearTouchListener and a ClearTextWatcher.
 */
package com.dranolia.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class ClearableEditText extends EditText {
    public String currentText;
    final Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        currentText = "";
        clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        currentText = "";
        clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        currentText = "";
        clearIcon = this.getResources().getDrawable(android.R.drawable.presence_offline);
        init();
    }

    private void init() {
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set before
        // the icon is first shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
        setOnTouchListener(new ClearTouchListener(this));
        addTextChangedListener(new ClearTextWatcher(this));
    }

    final void updateClearIcon() {
        if(getText().toString().equals("")) {
            hideClearIcon();
        }
        else {
            // Only slot 2, the right side, changes; the left, top and bottom drawables are read
            // back and kept.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }

    final void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }
}
