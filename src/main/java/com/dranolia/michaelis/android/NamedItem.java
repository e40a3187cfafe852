/*
 * Base for items identified by a string key: equals compares the key() results of two items. Each
 * item keeps the activity and the global help-shown flag as they were at construction.
 */
package com.dranolia.michaelis.android;

import android.view.KeyEvent;

public abstract class NamedItem {
    protected Activity activity;
    protected boolean helpShown;

    public NamedItem(Activity activity) {
        this.activity = activity;
        this.helpShown = ViewHelper.isHelpShown();
    }

    public abstract String key();


    public boolean handleKey(int keyCode, KeyEvent event) {
        return false;
    }

	@Override
	public boolean equals(Object obj) {
		if (obj == null || (!(obj instanceof NamedItem))) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		return ((NamedItem)obj).key().equals(key());
	}
}
