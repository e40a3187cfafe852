package com.dranolia.michaelis.android;

import android.content.Context;

import com.dranolia.michaelis.AppConfig;

/**
 * Android-specific app configuration.
 */
public abstract class DictionaryConfig extends AppConfig
{
	private static Category cachedDictionary = null;

	/**
	 * Get the dictionary class for this application.
	 * @param context At least one context, any old one works.
	 * @return Dictionary class that represents the dictionary for this app.
	 */
	public static Category getDictionary(Context context) {
		if (cachedDictionary == null) {
			cachedDictionary = ((DictionaryConfig)getInstance(context)).fetchDictionary();
		}

		return cachedDictionary;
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
	 * Fetch the dictionary for this app.
	 * @return Dictionary config.
	 */
  protected abstract Category fetchDictionary();
}
