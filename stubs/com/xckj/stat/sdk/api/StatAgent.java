/*
 * Stand-in for the statistics agent's SDK, which is not served here: it records each call to the
 * log under the tag "StatAgent" and sends nothing.
 */
package com.xckj.stat.sdk.api;

import android.content.Context;
import android.util.Log;

public class StatAgent {
	public static void onPageStart(String pageName) {
		Log.i("StatAgent", "onPageStart " + pageName);
	}
	
	public static void onPageEnd() {
		Log.i("StatAgent", "onPageEnd");
	}
	
	public static void onEvent(Context context, String eventId, String label) {
		Log.i("StatAgent", "onEvent " + eventId + " " + label);
	}
}
