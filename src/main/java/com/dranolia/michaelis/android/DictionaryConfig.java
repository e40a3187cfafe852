package com.dranolia.michaelis.android;

import android.content.Context;

import com.dranolia.michaelis.AppConfig;

/**
 * Android-specific app configuration.
 */
public abstract class DictionaryConfig extends AppConfig
{
	private static Category cachedHelpIndex = null;

	/**
	 * Get the help index for this application.
	 * @param context At least one context, any old one works.
	 * @return Category that holds the app's help topics.
	 */
	public static Category getHelpIndex(Context context) {
		if (cachedHelpIndex == null) {
			cachedHelpIndex = ((DictionaryConfig)getInstance(context)).fetchHelpIndex();
		}

		return cachedHelpIndex;
	}

	/**
	 * Get the copyright year, which is passed to the help pages.
	 * @param context At least one context, any old one works.
	 * @return Copyright year.
	 */
	public static String getCopyrightYear(Context context) {
		return ((DictionaryConfig)getInstance(context)).fetchCopyrightYear();
	}

	/**
	 * Fetch the copyright year.
	 * @return Copyright year, as a string.
	 */
	protected abstract String fetchCopyrightYear();

	/**
	 * Fetch the help index for this app.
	 * @return Category that holds the app's help topics.
	 */
  protected abstract Category fetchHelpIndex();
}
