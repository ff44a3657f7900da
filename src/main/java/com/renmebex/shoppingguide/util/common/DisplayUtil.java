/*
 * Converts dp to pixels by screen density; adding 0.5 rounds positive values, so 3 dp at density
 * 1.5 gives 5.
 */
package com.renmebex.shoppingguide.util.common;

import android.content.Context;

public class DisplayUtil {
	/**
	 * Converts density-independent pixels to pixels, rounded.
	 */
	public static int dip2px(Context context, double dipValue) {
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5);
	}
}
