package com.dranolia.michaelis.android;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolia.android.WebView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the app as Android does and reads what its screen shows. */
final class Screen {
    final Startup activity;

    Screen() {
        activity = Robolectric.buildActivity(com.dranolia.michaelis.orthography.guide.Startup.class).setup().get();
    }

    /** The shown views of a type, in the order they are drawn. */
    <T extends View> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found, true);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found, boolean onlyShown) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (onlyShown && !view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                collect(((ViewGroup) view).getChildAt(i), type, found, onlyShown);
            }
        }
    }

    /** The shown header titles. */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (TextView text : shown(TextView.class)) {
            // Id 2000 marks a header title.
            if (text.getId() == 2000) {
                titles.add(text.getText().toString());
            }
        }
        return titles;
    }

    ListView list() {
        // Throws when no list is shown, as on a portrait tablet with the panel closed.
        return shown(ListView.class).get(0);
    }

    List<String> labels() {
        List<String> labels = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getAdapter().getCount(); ++i) {
            labels.add(((Entry) list.getAdapter().getItem(i)).label);
        }
        return labels;
    }

    /** The page's web view, shown or not. */
    WebView webView() {
        List<WebView> found = new ArrayList<>();
        // Hidden views are searched too, since the web view is not always shown.
        collect(activity.getWindow().getDecorView(), WebView.class, found, false);
        return found.get(0);
    }

    String loadedUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** Scrolls the shown list to a row and taps it. */
    View tap(int position) {
        ListView list = list();
        // Scrolling first gives the row a view. Child indexes count from the first visible row.
        list.setSelection(position);
        idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
        return row;
    }

    /** What a real WebView reports when the page has loaded. */
    void pageLoaded() {
        WebView webView = webView();
        // Robolectric loads nothing, so progress 100 is reported by hand.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        idle();
    }

    void pressBack() {
        // Both halves of the key press, as a device sends them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Lets posted tasks and the 300 ms animations finish. */
    static void idle() {
        // One second of looper time outlasts the 300 ms animations.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
