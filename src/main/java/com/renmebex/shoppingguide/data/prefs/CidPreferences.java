/*
 * Stores one category id string in a private SharedPreferences file. saveCid writes it and getCid
 * reads it back, falling back to "-1" when nothing has been saved yet.
 */
package com.renmebex.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the category id pushed to the today page; "-1" when none is saved.
 */
public class CidPreferences {
	private static final String PREFS_NAME = "cid_prefs";
	private static final String KEY_CID = "cid";
	
	public static String getCid(Context context) {
		return prefs(context).getString(KEY_CID, "-1");
	}
	
	public static void saveCid(Context context, String cid) {
		// apply writes to disk in the background, but a getCid call right after already sees the
		// new value in memory.
		prefs(context).edit().putString(KEY_CID, cid).apply();
	}
	
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
