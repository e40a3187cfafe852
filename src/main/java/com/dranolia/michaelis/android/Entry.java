package com.dranolia.michaelis.android;

public final class Entry {
    public String label;
    public String path;
    public boolean flagged;
    public Category category;

    public Entry(String label, String path) {
        this.label = label;
        this.path = path;
        this.flagged = false;
    }

    public Entry(String label, String path, byte flagged) {
        this(label, path);
        this.flagged = true;
    }


}
