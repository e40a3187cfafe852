/*
 * On an 800 by 1280 dp portrait tablet the topic list starts hidden, and the first page fills the
 * screen under one header title. The header's only image button shows the list together with an
 * overlay view. The tests check that the panel closes on a touch on the overlay, on the back key
 * (without finishing) or on a topic tap, and that the picked topic stays marked. openPanel and
 * assertPanelGone check that list and overlay appear and disappear together.
 */
package com.dranolia.michaelis.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp-xlarge-port-mdpi")
public class TabletPortraitTest {

    @Test
    public void startsOnTheFirstPageWithTheSearchButtonInTheHeader() {
        Screen screen = new Screen();
        screen.pageLoaded();

        assertEquals("file:///android_asset/help/common/GPNO_Creditos.html", screen.loadedUrl());
        assertEquals(Arrays.asList("Nova ortografia: Sobre"), screen.titles());
        // At start no list is shown, only the page.
        assertTrue(screen.shown(ListView.class).isEmpty());
        assertEquals(1, screen.shown(ImageButton.class).size());
    }

    @Test
    public void searchButtonShowsTheListOverAnOverlayUntilDismissed() {
        Screen screen = new Screen();
        screen.pageLoaded();

        openPanel(screen);
        com.dranolia.android.View overlay = screen.shown(com.dranolia.android.View.class).get(0);
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN on the overlay is enough to close the panel.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Screen.idle();
        assertPanelGone(screen);

        openPanel(screen);
        screen.pressBack();
        assertPanelGone(screen);
        // Back closes the panel instead of finishing the activity.
        assertFalse(screen.activity.isFinishing());

        openPanel(screen);
        screen.tap(4);
        assertPanelGone(screen);
        // Tapping row 4 closes the panel and loads that topic's page.
        assertEquals("file:///android_asset/help/common/GPNO_Hifen.html", screen.loadedUrl());
        screen.pageLoaded();
        assertEquals(Arrays.asList("Nova ortografia: Uso do hífen"), screen.titles());

        openPanel(screen);
        // When the panel is reopened, row 4 is still marked with a background.
        assertNotNull(screen.list().getChildAt(4 - screen.list().getFirstVisiblePosition()).getBackground());
    }

    private static void openPanel(Screen screen) {
        screen.shown(ImageButton.class).get(0).performClick();
        Screen.idle();
        // Exactly one list and one overlay view must be shown after the click.
        assertEquals(1, screen.shown(ListView.class).size());
        assertEquals(1, screen.shown(com.dranolia.android.View.class).size());
    }

    private static void assertPanelGone(Screen screen) {
        assertTrue(screen.shown(ListView.class).isEmpty());
        assertTrue(screen.shown(com.dranolia.android.View.class).isEmpty());
    }
}
