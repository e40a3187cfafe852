package com.dranolia.michaelis.android;

import android.content.SharedPreferences;

final class StartupHelp extends HelpView {
    final Startup startup;

    public StartupHelp(Startup owner, Startup activity) {
        super(activity);
        startup = owner;
    }

    @Override
    public final void initialize(Object loadTopic) {
        if (helpShown) {
            SharedPreferences preferences = ViewHelper.getPreferences(activity);

            if ("".equals(preferences.getString("help_state", ""))) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("help_state", "0");
                editor.commit();
            }
        }

        super.initialize(loadTopic);
    }

    @Override
    protected final String titleFor(String caption, String topic, boolean loaded) {
        if (topic.equals("MichaelisAppAbout")) {
            return "Sobre o aplicativo";
        }

        if (!loaded) {
            return "Nova Ortografia";
        }

            return "Nova ortografia: " + caption;
    }
}
