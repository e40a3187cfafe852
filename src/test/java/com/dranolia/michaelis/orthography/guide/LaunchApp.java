/*
 * Prints, rather than asserts, what the app shows on a phone and on a landscape tablet. It walks
 * the shown view tree depth first and writes header titles in brackets and every list label
 * indented. Methods run in name order, so the phone output comes first. Before each start, a
 * static ViewUtils field is reset by reflection.
 */
package com.dranolia.michaelis.orthography.guide;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolia.android.ViewUtils;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Starts the app in its host, Robolectric, and prints what the screen shows:
 * mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchApp {

    @Before
    public void newScreen() throws Exception {
        // the screen's size is read once per process; each start here is on another screen
        Field diagonal = ViewUtils.class.getDeclaredField("screenDiagonal");
        diagonal.setAccessible(true);
        // The field is static, so setDouble takes null as its target.
        diagonal.setDouble(null, 0);
    }

    @Test
    public void phone() {
        show("Telefone", Robolectric.buildActivity(Startup.class).setup().get());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tablet() {
        show("Tablet", Robolectric.buildActivity(Startup.class).setup().get());
    }

    private static void show(String screen, Activity activity) {
        System.out.println("== " + screen);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped.
        if (!view.isShown()) {
            return;
        }
        // Views with id 2000 are the header titles, as Screen.titles() reads them too.
        if (view.getId() == 2000) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); ++i) {
                // Each row is built fresh from the adapter, so labels of rows scrolled out of view
                // print as well; the label is the row's id 1000 view.
                TextView label = (TextView) list.getAdapter().getView(i, null, list).findViewById(1000);
                System.out.println("  " + label.getText());
            }
            // Returning here keeps the list's own child rows from being printed a second time.
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
