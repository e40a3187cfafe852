/*
 * Toggles the side panel on click: if it is the panel now shown, the owner dismisses it; otherwise
 * it opens below the clicked view.
 */
package com.dranolia.michaelis.android;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final Startup owner;

    HelpClickListener(Startup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (ViewHelper.isPopupFor(owner.sidePanel)) {
            owner.dismissPanel();
        }
        else {
            ViewHelper.showLeftPanel(v, owner.sidePanel);
        }
    }
}
