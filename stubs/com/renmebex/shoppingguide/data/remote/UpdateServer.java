/*
 * Stand-in for the maker's update server, which can't be had here. Like an app store's, it knows
 * of no newer version: latest() answers null until a test's own call to publish gives it one.
 */
package com.renmebex.shoppingguide.data.remote;

public class UpdateServer {
	private static String versionName;
	private static String downloadUrl;
	
	/**
	 * For tests only: the version the server answers from now on, and its download address.
	 */
	public static void publish(String newVersionName, String newDownloadUrl) {
		versionName = newVersionName;
		downloadUrl = newDownloadUrl;
	}
	
	/**
	 * The newest version's name and download address, or null when the server knows of none.
	 */
	public static String[] latest() {
		return versionName == null ? null : new String[]{versionName, downloadUrl};
	}
}
