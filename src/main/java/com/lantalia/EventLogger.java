package com.lantalia;

import android.util.Log;

/**
 * Writes the app's events and clicks to the log.
 */
public class EventLogger {

	public static void logEvent() {
		Log.d("EventLogger", "event");
	}

	public static void logClick() {
		Log.d("EventLogger", "click");
	}
}
