/*
 * Checks with Robolectric that a clear icon appears at the field's right end once it holds text. A
 * tap on that icon empties the field and hides the icon again, while a tap elsewhere leaves the
 * text alone.
 */
package com.dranolia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClearableEditTextTest {

    @Test
    public void typingShowsTheClearIconAndTappingItEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearableEditText field = new ClearableEditText(activity);
        activity.setContentView(field, new ViewGroup.LayoutParams(300, 60));
        // Runs the pending layout so getWidth() has a real value for the tap near the right edge.
        ShadowLooper.idleMainLooper();
        // Index 2 of the compound drawables is the right-hand one; an empty field shows none
        // there.
        assertNull(field.getCompoundDrawables()[2]);

        field.setText("ideia");
        assertSame(field.clearIcon, field.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP 5 px from the left edge is far from the icon, so the text must stay.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 30, 0));
        assertEquals("ideia", field.getText().toString());
        // 5 px inside the right edge lands on the icon, so the field clears and the icon goes
        // away.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getWidth() - 5, 30, 0));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }
}
