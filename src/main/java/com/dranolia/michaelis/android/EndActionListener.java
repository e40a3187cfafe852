/*
 * Runs an action about ten milliseconds after an animation ends, posting it through a Handler on
 * the calling thread's looper.
 */
package com.dranolia.michaelis.android;

import android.os.Handler;
import android.view.animation.Animation;

final class EndActionListener implements Animation.AnimationListener {
    final Runnable action;

    EndActionListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With a null action, the end of the animation does nothing.
        if (action != null) {
            new Handler().postDelayed(action, 10);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
