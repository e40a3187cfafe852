/*
 * Subclasses the platform ViewFlipper, passing only a context to its constructor.
 */
package com.dranolia.android;

import android.content.Context;

public class ViewFlipper extends android.widget.ViewFlipper {
    public ViewFlipper(Context context) {
        super(context);
    }
}
