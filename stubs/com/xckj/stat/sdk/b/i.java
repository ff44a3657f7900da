/*
 * Stand-in for the statistics agent SDK's page calls (d() when a page shows, b(name) when it
 * pauses), which are not served here: it records each call to the log under the tag "StatAgent".
 */
package com.xckj.stat.sdk.b;

import android.util.Log;

public class i {
	public static void d() {
		Log.i("StatAgent", "d");
	}
	
	public static void b(String pageName) {
		Log.i("StatAgent", "b " + pageName);
	}
}
