package com.dranolia.michaelis.android;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final Startup owner;

    HelpClickListener(Startup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        View panel = owner.sidePanel;

        if (ViewHelper.isPopupFor(panel)) {
            owner.dismissPanel();
        }
        else {
            ViewHelper.showLeftPanel(v, owner.sidePanel);
        }
    }
}
