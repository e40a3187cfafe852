package com.dranolia.michaelis.android;

import android.view.View;

/**
 * Press handler for the back button.
 *
 */
final class BackClickListener implements View.OnClickListener {

	/**
	 * Instance that we pass the button press to. Constructed, assigned read-only.
	 */
	final HelpView helpView;

	BackClickListener (HelpView view) { helpView = view; }

	/**
	 * Pass the button press to the HelpView.
	 * @param v View that was clicked.
	 */
	@Override
	public final void onClick(View v) {
		helpView.goBack();
	}
}
