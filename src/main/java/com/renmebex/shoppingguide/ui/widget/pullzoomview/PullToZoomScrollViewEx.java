/*
 * A plain ScrollView plus one setter that gives layout params to the first child of its single
 * content child.
 */
package com.renmebex.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header, the first view of its content, takes the layout params given.
 */
public class PullToZoomScrollViewEx extends ScrollView {
	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Needs a content child that is a ViewGroup with at least one child; otherwise the cast or the
	 * nested getChildAt call fails at runtime.
	 */
	public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
		((ViewGroup) getChildAt(0)).getChildAt(0).setLayoutParams(params);
	}
}
