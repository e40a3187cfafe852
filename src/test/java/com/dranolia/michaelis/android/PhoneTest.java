/*
 * Drives the help screen through the Screen helper on a default, phone-sized Robolectric device.
 * An index list of six topics opens each page from the app's assets in a web view that takes the
 * list's place. The tests simulate taps, page-load progress and back presses. They then check
 * titles, visibility, loaded URLs, the saved topic, the query handed to pages and the intents that
 * links start. PAGES holds each row's asset file in row order. Most taps are followed by
 * pageLoaded(), because the title changes only after the page reports full progress.
 */
package com.dranolia.michaelis.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

    private static final String[] PAGES = {"GPNO_Creditos", "GPNO_Alfabeto", "GPNO_Trema",
            "GPNO_Acentuacao", "GPNO_Hifen", "MichaelisAppAbout"};

    @Test
    public void startsOnTheIndexWithTheLogoUnderIt() {
        Screen screen = new Screen();

        assertEquals(Arrays.asList("Índice"), screen.titles());
        assertEquals(Arrays.asList("Sobre", "Mudanças no alfabeto", "Trema", "Regras de acentuação",
                "Uso do hífen", "Sobre o aplicativo"), screen.labels());
        // The index header shows no image button, so it has no back button.
        assertTrue(screen.shown(ImageButton.class).isEmpty());

        ListView list = screen.list();
        // The logo is the view right after the list in the list's parent.
        ImageView logo = (ImageView) ((ViewGroup) list.getParent()).getChildAt(1);
        assertTrue(logo.isShown());
        // Once laid out, the logo starts at or below the list's bottom edge.
        assertTrue(logo.getTop() >= list.getBottom());
    }

    @Test
    public void opensEveryTopic() throws Exception {
        Screen screen = new Screen();

        for (int i = 0; i < PAGES.length; ++i) {
            View row = screen.tap(i);
            // While the page loads, the tapped row shows its child with id 1002.
            assertEquals(View.VISIBLE, row.findViewById(1002).getVisibility());
            assertEquals("file:///android_asset/help/common/" + PAGES[i] + ".html", screen.loadedUrl());
            // The list is disabled for as long as the page is loading.
            assertFalse(screen.list().isEnabled());

            screen.pageLoaded();
            // Only the last topic, index 5, has its own header title; every other page shares one.
            assertEquals(Arrays.asList(i == 5 ? "Sobre o aplicativo" : "Nova Ortografia"), screen.titles());
            assertTrue(screen.webView().isShown());
            assertTrue(screen.webView().isEnabled());
            // Zoom is offered on every page except index 5.
            assertEquals(i != 5, screen.webView().getSettings().supportZoom());
            try (InputStream page = screen.activity.getAssets().open("help/common/" + PAGES[i] + ".html")) {
                // Each asset is opened directly, so a missing file or one without an h1 heading
                // fails here.
                assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1"));
            }

            screen.pressBack();
            assertTrue(screen.list().isEnabled());
        }
    }

    @Test
    public void goesBackWithTheHeaderButtonOrTheBackKey() {
        Screen screen = new Screen();
        screen.tap(1);
        screen.pageLoaded();
        // On a page, the only image button shown is the header's back button.
        screen.shown(ImageButton.class).get(0).performClick();
        Screen.idle();
        assertEquals(Arrays.asList("Índice"), screen.titles());

        screen.tap(2);
        screen.pageLoaded();
        screen.pressBack();
        assertEquals(Arrays.asList("Índice"), screen.titles());
        // The first back press only returns to the index.
        assertFalse(screen.activity.isFinishing());

        screen.pressBack();
        // A second back press, made on the index, finishes the activity.
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void tappingTheShownTopicShowsItsPageAgain() {
        Screen screen = new Screen();
        screen.tap(2);
        screen.pageLoaded();
        screen.pressBack();

        screen.tap(2);
        // No pageLoaded() call is needed: the topic's page is shown again straight away.
        assertTrue(screen.webView().isShown());
        assertEquals("file:///android_asset/help/common/GPNO_Trema.html", screen.loadedUrl());
    }

    @Test
    public void reloadLoadsTheShownPageAgain() {
        Screen screen = new Screen();
        screen.tap(2);
        screen.pageLoaded();

        screen.webView().reload();
        assertEquals("file:///android_asset/help/common/GPNO_Trema.html", screen.loadedUrl());
        // The reload goes through the URL, not through loadDataWithBaseURL.
        assertEquals(null, shadowOf(screen.webView()).getLastLoadDataWithBaseURL());
    }

    @Test
    public void resumesOnTheSavedTopic() {
        Screen first = new Screen();
        first.tap(5);
        first.pageLoaded();
        // Once loaded, the open topic's index is saved as a string under help_state.
        assertEquals("5", ViewHelper.getPreferences(first.activity).getString("help_state", null));

        Screen next = new Screen();
        // A new start reads that state and opens topic 5 directly; back from it still leads to the
        // index.
        assertTrue(next.webView().isShown());
        assertEquals("file:///android_asset/help/common/MichaelisAppAbout.html", next.loadedUrl());
        next.pressBack();
        assertEquals(Arrays.asList("Índice"), next.titles());
    }

    @Test
    public void savedStateThatIsNoNumberOpensTheFirstTopic() {
        Screen first = new Screen();
        ViewHelper.getPreferences(first.activity).edit().putString("help_state", "x").commit();

        // A saved value that cannot be parsed as a number falls back to topic 0.
        assertEquals("file:///android_asset/help/common/GPNO_Creditos.html", new Screen().loadedUrl());
    }

    @Test
    public void pageParamsDescribeTheAppAndTheView() throws Exception {
        Screen screen = new Screen();
        screen.tap(5);
        screen.pageLoaded();

        // Pages read their settings from a JavaScript interface named params. Its method is called
        // by reflection, because the shadow hands the interface back only as an Object.
        Object params = shadowOf(screen.webView()).getJavascriptInterface("params");
        String query = (String) params.getClass().getMethod("getHtmlPageParams").invoke(params);

        // These values follow from the test device: mdpi gives disp=160.
        assertTrue(query, query.startsWith("os=android&osver=35&logo=logo.png&copyrightYear=2013"
                + "&appName=Nova Ortografia&appVer=1.0&langs=0&rawdata=0&lang=&disp=160"));
        // unicode=0 is sent exactly when these five characters all render the same glyph.
        boolean boxes = ViewHelper.allGlyphsSame(new char[] {'\u0250', '\u025B', '\u0254', '\u0283', '\u0292'});
        assertEquals(boxes, query.contains("&unicode=0&"));
        // The query ends with the web view's measured size and portrait=1.
        assertTrue(query, query.endsWith(String.format("&width=%d&height=%d&portrait=1",
                screen.webView().getMeasuredWidth(), screen.webView().getMeasuredHeight())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void glyphsAreComparedByTheirPixels() {
        assertTrue(ViewHelper.allGlyphsSame(new char[] {'a', 'a', 'a'}));
        assertFalse(ViewHelper.allGlyphsSame(new char[] {'a', 'a', 'b'}));
    }

    @Test
    public void linksLeaveThePageForTheirApps() {
        Screen screen = new Screen();
        com.dranolia.android.WebView web = screen.webView();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // A mailto link starts ACTION_SEND with the address as EXTRA_EMAIL and the decoded
        // subject, where %20 becomes a space.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:ajuda@example.com?subject=Nova%20Ortografia"));
        Intent mail = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"ajuda@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Nova Ortografia", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // A tel link starts ACTION_DIAL carrying the same URI.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:5511"));
        Intent dial = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5511", dial.getDataString());

        for (String url : new String[] {"http://example.com/", "https://example.com/"}) {
            // http and https links are both handed to ACTION_VIEW with the URL unchanged.
            assertTrue(client.shouldOverrideUrlLoading(web, url));
            Intent view = shadowOf(screen.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }

        // Asset file URLs stay in the web view and start no activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "file:///android_asset/help/common/GPNO_Trema.html"));
        assertEquals(null, shadowOf(screen.activity).getNextStartedActivity());
    }
}
