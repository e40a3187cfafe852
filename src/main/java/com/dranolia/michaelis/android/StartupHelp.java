/*
 * Help view for the startup screen. When help is shown and no help_state is stored, it writes "0"
 * before running the shared initialization. Titles depend on the page tag and on whether the
 * screen is a tablet.
 */
package com.dranolia.michaelis.android;

import android.content.SharedPreferences;

final class StartupHelp extends HelpView {
    final Startup startup;

    public StartupHelp(Startup owner, Startup activity) {
        super(activity);
        startup = owner;
    }

    @Override
    public final void initialize(Object retainedState) {
        if (helpShown) {
            SharedPreferences preferences = ViewHelper.getPreferences(activity);

            if ("".equals(preferences.getString("help_state", ""))) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("help_state", "0");
                editor.commit();
            }
        }

        super.initialize(retainedState);
    }

    @Override
    protected final String titleFor(String label, String shortTag, boolean tablet) {
        if (shortTag.equals("MichaelisAppAbout")) {
            return "Sobre o aplicativo";
        }

        // Phones get one fixed short title, while tablets add the entry label to it.
        if (!tablet) {
            return "Nova Ortografia";
        }

            return "Nova ortografia: " + label;
    }
}
