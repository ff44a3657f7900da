/*
 * Stand-in for the swipe-to-load layout library, which is not served here: the type only, as the
 * goods list contracts name it.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout in this stub, unlike the library's layout, which handles swipe refresh and
 * load more.
 */
public class SwipeToLoadLayout extends FrameLayout {
	public SwipeToLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
