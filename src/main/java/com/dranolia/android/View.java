/*
 * A plain view whose touch handling can be switched off with setIgnoreTouches.
 */
package com.dranolia.android;

import android.content.Context;
import android.view.MotionEvent;

public class View extends android.view.View {
    boolean ignoreTouches = false;

    public void setIgnoreTouches(boolean ignore) {
        this.ignoreTouches = ignore;
    }

    public View(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so while ignoring, the base handling is skipped
        // entirely.
        if (ignoreTouches) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
    
}
