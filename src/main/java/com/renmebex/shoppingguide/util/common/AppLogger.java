/*
 * Static helpers that write messages to the Android log at info, debug and error level, all under
 * one fixed tag.
 */
package com.renmebex.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's log.
 */
public class AppLogger {
	private static final String TAG = "AppLogger";
	
	public static void log(String msg) {
		Log.i(TAG, msg);
	}
	
	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
	
	public static void logError(String msg) {
		Log.e(TAG, msg);
	}
}
