/*
 * Holds one help entry: a label, a path and a fit-page flag that defaults to false, with a
 * category that neither constructor sets.
 */
package com.dranolia.michaelis.android;

public final class Entry {
    public String label;
    public String path;
    public boolean fitPage;
    public Category category;

    public Entry(String label, String path) {
        this.label = label;
        this.path = path;
        this.fitPage = false;
    }

    public Entry(String label, String path, boolean fitPage) {
        this(label, path);
        this.fitPage = fitPage;
    }


}
