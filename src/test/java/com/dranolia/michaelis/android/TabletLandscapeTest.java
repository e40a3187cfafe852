/*
 * Runs the help screen on a 1280 by 800 dp landscape tablet. Here the logo and topic list form a
 * side panel in one horizontal row with the page, so topics open beside the list instead of
 * replacing it. The first topic's page loads at start. Both panes' header titles show at once. The
 * picked row stays selected and marked after loading. TallLogoStartup swaps the logo for a blank
 * 120 by 240 bitmap to check how a logo taller than it is wide gets framed.
 */
package com.dranolia.michaelis.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class TabletLandscapeTest {

    @Test
    public void startsOnTheFirstPageBesideTheLogoAndTheList() {
        Screen screen = new Screen();
        assertEquals("file:///android_asset/help/common/GPNO_Creditos.html", screen.loadedUrl());
        screen.pageLoaded();
        assertEquals(Arrays.asList("Índice", "Nova ortografia: Sobre"), screen.titles());

        // The side panel is the list's fourth ancestor, and its first child is the logo image.
        View sidePanel = (View) screen.list().getParent().getParent().getParent().getParent();
        assertTrue(((LinearLayout) sidePanel).getChildAt(0) instanceof ImageView);
        LinearLayout row = (LinearLayout) sidePanel.getParent();
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        // The web view's grandparent is the same horizontal row, so list and page are siblings
        // side by side.
        assertSame(row, screen.webView().getParent().getParent());
        // The panel ends at or before the page's left edge, so the two never overlap.
        assertTrue(sidePanel.getRight() <= ((View) screen.webView().getParent()).getLeft());
    }

    @Test
    public void pickedTopicOpensBesideTheListAndStaysMarked() {
        Screen screen = new Screen();
        screen.pageLoaded();

        View row = screen.tap(2);
        assertEquals(View.VISIBLE, row.findViewById(1002).getVisibility());
        assertEquals("file:///android_asset/help/common/GPNO_Trema.html", screen.loadedUrl());
        // On a tablet the page title changes at the tap itself, before the page has loaded.
        assertEquals(Arrays.asList("Índice", "Nova ortografia: Trema"), screen.titles());

        screen.pageLoaded();
        // Once the page has loaded, the row's id 1002 child is hidden again.
        assertEquals(View.GONE, row.findViewById(1002).getVisibility());
        assertTrue(row.isSelected());
        // Only the picked row gets a background; the row below it has none.
        assertNotNull(screen.list().getChildAt(2 - screen.list().getFirstVisiblePosition()).getBackground());
        assertNull(screen.list().getChildAt(3 - screen.list().getFirstVisiblePosition()).getBackground());

        // Tapping the picked topic again, then another topic, must still move the title to the new
        // topic.
        screen.tap(2);
        screen.tap(5);
        assertEquals(Arrays.asList("Índice", "Sobre o aplicativo"), screen.titles());
        screen.pageLoaded();
        // The about page has no built-in zoom controls on a tablet either.
        assertEquals(false, screen.webView().getSettings().getBuiltInZoomControls());
    }

    @Test
    public void logoTallerThanItIsWideGetsItsFrame() {
        Startup activity = Robolectric.buildActivity(TallLogoStartup.class).setup().get();
        Bitmap logo = ((BitmapDrawable) ((ImageView) activity.sidePanel.getChildAt(0)).getDrawable()).getBitmap();
        // Pixel (0, 239) is painted an opaque light gray by the framing, while (60, 120) stays
        // fully transparent as in the blank source bitmap.
        assertEquals(0xffF8F8F8, logo.getPixel(0, 239));
        assertEquals(0, logo.getPixel(60, 120));
    }

    /** The app, with a logo of 120 by 240 pixels. */
    public static final class TallLogoStartup extends com.dranolia.michaelis.orthography.guide.Startup {
        /**
         * The Resources wrapper is built once and cached, so each getResources() call returns the
         * same object.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            if (resources == null) {
                Resources res = super.getResources();
                // The wrapper shares the real resources' assets, display metrics and
                // configuration, so every other lookup behaves as usual.
                resources = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public Drawable getDrawable(int id) {
                        // Only the drawable/logo id is replaced, and by a blank ARGB bitmap of 120
                        // by 240 pixels.
                        return id != getIdentifier("drawable/logo", null, getPackageName()) ? super.getDrawable(id)
                                : new BitmapDrawable(this, Bitmap.createBitmap(120, 240, Bitmap.Config.ARGB_8888));
                    }
                };
            }
            return resources;
        }
    }
}
