package com.dranolia.michaelis;

/**
 * Name and flags describing the app's dictionary.
 */
public final class DictionaryInfo {

    final AppConfig owner;
    public final String name;
    public final boolean hidden;

    public DictionaryInfo(AppConfig config, String name) {
        this.owner = config;
        this.name = name;
        this.hidden = false;
    }
}
