/*
 * Checks a slider preference that maps a SeekBar's zero-based progress onto a stepped range. When
 * bound, the bar starts at the default value or at the persisted one. Each move of the bar is
 * written to shared preferences unless a change listener refuses it. Sliders are added to a screen
 * made by a PreferenceManager, so their values persist. bind() builds the preference's view and
 * takes the bar from it.
 */
package com.dranolia.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SliderPreferenceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PreferenceScreen screen = new PreferenceManager(activity, 0).createPreferenceScreen(activity);

    /** A slider as a preference XML declares it: 10 to 50 in steps of 5, 20 by default. */
    private SliderPreference add() {
        // Attributes are given as strings, as a parsed preference XML would give them.
        SliderPreference slider = new SliderPreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "size")
                .addAttribute(android.R.attr.defaultValue, "20")
                .addAttribute(android.R.attr.min, "10")
                .addAttribute(android.R.attr.max, "50")
                .addAttribute(android.R.attr.stepSize, "5")
                .build());
        screen.addPreference(slider);
        return slider;
    }

    private static SeekBar bind(SliderPreference slider) {
        View view = slider.getView(null, new LinearLayout(slider.getContext()));
        // The bar is the first child of the group with this id inside the bound view.
        return (SeekBar) ((ViewGroup) view.findViewById(43214322)).getChildAt(0);
    }

    @Test
    public void boundViewHoldsTheBarAtTheDefaultThenAtThePersistedValue() {
        SeekBar bar = bind(add());
        // The range 10 to 50 gives a bar maximum of 50 - 10 = 40, and the default 20 gives
        // progress 20 - 10 = 10.
        assertEquals(40, bar.getMax());
        assertEquals(10, bar.getProgress());

        screen.getSharedPreferences().edit().putInt("size", 35).commit();
        // A stored 35 wins over the default, so progress is 35 - 10 = 25.
        assertEquals(25, bind(add()).getProgress());
    }

    @Test
    public void movingTheBarPersistsTheStepValueUnlessTheListenerRefusesIt() {
        SliderPreference slider = add();
        SeekBar bar = bind(slider);

        // Progress 13 stands for 10 + 13 = 23, which is stored as the step value 25.
        bar.setProgress(13);
        assertEquals(25, screen.getSharedPreferences().getInt("size", -1));
        // The bar clamps 99 to its maximum 40, so the stored value is 10 + 40 = 50.
        bar.setProgress(99);
        assertEquals(50, screen.getSharedPreferences().getInt("size", -1));

        // From here on the listener refuses any value of 45 or more.
        slider.setOnPreferenceChangeListener((preference, value) -> (Integer) value < 45);
        // 38 stands for 48, which the listener refuses, so the stored 50 remains and the bar is
        // put back at the position for 50, which is 40.
        bar.setProgress(38);
        assertEquals(50, screen.getSharedPreferences().getInt("size", -1));
        assertEquals(40, bar.getProgress());
        // 20 stands for 30, which is accepted and stored.
        bar.setProgress(20);
        assertEquals(30, screen.getSharedPreferences().getInt("size", -1));
    }

    @Test
    public void aSliderWithoutAttributesRunsFromZeroToAHundred() {
        // With no attributes the range is 0 to 100, so progress and value coincide and 7 is kept
        // as is.
        SliderPreference slider = new SliderPreference(activity, Robolectric.buildAttributeSet().build());
        SeekBar bar = bind(slider);
        assertEquals(100, bar.getMax());
        bar.setProgress(7);
        assertEquals(7, bar.getProgress());
    }
}
