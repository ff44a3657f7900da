/*
 * Hides the soft keyboard through the input method manager of the view's context. The view's
 * window token names the window.
 */
package com.renmebex.shoppingguide.util.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
	/**
	 * Hides the soft keyboard of the view's window; flags as for InputMethodManager.
	 */
	public static void hideKeyboard(View view, int flags) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getWindowToken is null while the view is not attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
	}
}
