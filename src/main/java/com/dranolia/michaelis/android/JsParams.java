/*
 * Lets help page scripts read the current parameter string from HelpView.buildParams.
 */
package com.dranolia.michaelis.android;

final class JsParams {

	final HelpView helpView;

	JsParams(HelpView helpView) {
		this.helpView = helpView;
	}

	public final String getHtmlPageParams() {
		return helpView.buildParams();
	}
}
