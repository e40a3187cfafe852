package com.dranolia.michaelis.android;

import android.os.Bundle;

/**
 * Android-specific top-level activity class.
 *
 */
public abstract class Activity extends android.app.Activity {


	protected Object retainedState = null;

	int createCount = 0;

	/**
	 * Simple hook to allow derived classes to call here before doing any
	 * view-related processing but after state bundle save/restore has happened.
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		retainedState = getLastNonConfigurationInstance();
		++createCount;

		setupViews();
	}

	/**
	 * This gives subclasses a chance to do stuff after super.onCreate() is
	 * called.
	 */
	protected abstract void setupViews();
}
