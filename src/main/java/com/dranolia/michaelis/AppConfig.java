package com.dranolia.michaelis;

import android.content.Context;

/**
 * Base for the app's configuration. The concrete class is loaded by reflection
 * from the <code>DictionaryConfig</code> class in the app's package.
 */
public abstract class AppConfig
{
	private static DictionaryFlags[] sections = null;
  private static DictionaryInfo info = null;
  protected static AppConfig instance = null;

  private static boolean anyAudio = false;
  private static boolean anyImages = false;
  private static boolean anyVideo = false;

	/**
	 * Get the current app config object.
	 * @param context Any old context. ApplicationContext is fine.
	 * @return Config object for the current dictionary program. Will return NULL on error.
	 */
	protected static AppConfig getInstance(Context context) {
		if (instance == null) {
			try {
				Class<?> configClass = Class.forName(context.getPackageName() + ".DictionaryConfig");
				instance = (AppConfig)configClass.newInstance();
			}
			catch (Exception e) {
				// do nothing
			}
		}

		return instance;
	}

	/**
	 * Returns the dictionary info, creating it on first use.
	 * @param context Any old context. ApplicationContext is fine.
	 */
	public static DictionaryInfo getInfo(Context context) {
		if (info == null) {
			info = getInstance(context).createInfo();

			if (sections == null) sections = getInstance(context).getSections();

			// Summarize the various section flags into simple booleans.
			anyAudio = false;
			anyImages = false;
      anyVideo = false;

			for (int i = 0; i < sections.length; ++i) {
				if (sections[i].hasAudio) {
					anyAudio = true;
				}
				if (sections[i].hasImages) {
					anyImages = true;
				}
        if (sections[i].hasVideo) {
          anyVideo = true;
        }
			}
		}

		return info;
	}

	/**
	 * Build a list of dictionary sections.
	 * @return An array of {@link DictionaryFlags}, one per section.
	 */
	protected abstract DictionaryFlags[] getSections();

	/**
	 * Build a {@link DictionaryInfo} class.
	 * @return DictionaryInfo object.
	 */
	protected abstract DictionaryInfo createInfo();

}
