/*
 * Runs a Runnable shortly after an animation ends; start and repeat events are ignored.
 */
package com.dranolia.android;

import android.os.Handler;
import android.view.animation.Animation;

final class RunnableAnimationListener implements Animation.AnimationListener {
    final Runnable runnable;

    RunnableAnimationListener(Runnable runnable) {
        this.runnable = runnable;
    }

    public final void onAnimationEnd(Animation animation) {
        // The Handler binds to the calling thread's Looper, and the 10 ms delay runs the runnable
        // after onAnimationEnd has returned.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 10L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
