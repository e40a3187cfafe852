/*
 * Consumes a touch-down on the dimming overlay by dismissing all panels and popups and hiding the
 * keyboard; other touch actions are not consumed.
 */
package com.dranolia.michaelis.android;

import android.view.MotionEvent;
import android.view.View;

import com.dranolia.android.ViewUtils;

final class OverlayTouchListener implements View.OnTouchListener {
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ViewHelper.dismissAll();
            ViewUtils.hideKeyboard(v);

			return true;
		}
		return false;
	}
}
