/*
 * Adds or removes a right-hand compound drawable as its text becomes empty or not. A touch that
 * ends over that drawable's strip clears the text.
 */
package com.renmebex.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dataoke.shoppingguide.app670705.R;

/**
 * An EditText with a clear control at its right end, shown only while it holds text; a tap on it
 * empties the text.
 */
public class CleanableEditText extends EditText {
	private Drawable clearDrawable;
	
	public CleanableEditText(Context context) {
		super(context);
		init();
	}
	
	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		clearDrawable = getResources().getDrawable(R.drawable.ic_clear, null);
		// setCompoundDrawables uses the bounds already set on a drawable, so they are set once
		// here from its intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		showClear(length() > 0);
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// TextView's constructor can set text before init runs, while clearDrawable is still null.
		if (clearDrawable != null) {
			showClear(text.length() > 0);
		}
	}
	
	private void showClear(boolean show) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are kept; only the right one changes.
		setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
