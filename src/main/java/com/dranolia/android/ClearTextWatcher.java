/*
 * Keeps the ClearableEditText's icon in step with its contents by calling updateClearIcon on each
 * text change; the before and after callbacks do nothing.
 */
package com.dranolia.android;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearTextWatcher implements TextWatcher {
    final ClearableEditText editText;

    ClearTextWatcher(ClearableEditText editText) {
        this.editText = editText;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        editText.updateClearIcon();
    }
}
