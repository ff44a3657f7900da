/*
 * Adds nothing to LinearLayout and has only the inflation constructor, so code must pass
 * attributes, possibly null.
 */
package com.renmebex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The sort bar of a goods list.
 */
public class GoodsListOrderByView extends LinearLayout {
	public GoodsListOrderByView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
