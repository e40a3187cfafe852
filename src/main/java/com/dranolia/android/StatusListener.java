/*
 * Callback fired by ProgressChromeClient when page progress reaches 100.
 */
package com.dranolia.android;

public interface StatusListener {
    void onPageLoaded();
}
