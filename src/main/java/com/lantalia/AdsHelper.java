/*
 * Creates the AdManager on the first call and returns that instance afterwards, ignoring the
 * contexts of later calls.
 */
package com.lantalia;

import android.content.Context;

/**
 * Holds the app's one AdManager.
 */
public class AdsHelper {

	private static AdManager adManager;

	public static synchronized AdManager getAdManager(Context context) {
		if (adManager == null) {
			adManager = new AdManager(context);
		}
		return adManager;
	}
}
