/*
 * Lets the user drag the view by finger. A down event stores the raw screen point, and each move
 * adds the change since that point to the view's translation, then stores the new point. Other
 * events go to FrameLayout.
 */
package com.renmebex.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that follows a drag.
 */
public class DragFloatView extends FrameLayout {
	private float lastX;
	private float lastY;
	
	public DragFloatView(Context context) {
		super(context);
	}
	
	public DragFloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates are screen-based, so they do not shift as the translation moves
				// the view under the finger.
				lastX = event.getRawX();
				lastY = event.getRawY();
				// Returning true on down claims the gesture, so the later move events come to this
				// view.
				return true;
			case MotionEvent.ACTION_MOVE:
				setTranslationX(getTranslationX() + event.getRawX() - lastX);
				setTranslationY(getTranslationY() + event.getRawY() - lastY);
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
