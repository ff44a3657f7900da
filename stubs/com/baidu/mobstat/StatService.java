/*
 * Stand-in for Baidu's mobile statistics service, which is not served here: it records each page
 * call to the log under the tag "StatService" and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	public static void onPageStart(Context context, String pageName) {
		Log.i("StatService", "onPageStart " + pageName);
	}
	
	public static void onPageEnd(Context context, String pageName) {
		Log.i("StatService", "onPageEnd " + pageName);
	}
}
