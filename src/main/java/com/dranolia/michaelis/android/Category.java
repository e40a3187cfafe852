/*
 * Pairs a category title with its entries in public, mutable fields.
 */
package com.dranolia.michaelis.android;

public final class Category {
    public String title;
    public Entry[] entries;

    public Category(String title, Entry[] entries) {
        this.title = title;
        this.entries = entries;
    }
}
