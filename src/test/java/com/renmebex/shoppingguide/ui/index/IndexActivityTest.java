/*
 * Starts the launcher under Robolectric with native graphics and checks that the today fragment
 * shows while the personal fragment is hidden. It then switches pages with the bottom tabs and
 * back. The decor view is saved as PNG files under target before and after the first switch.
 */
package com.renmebex.shoppingguide.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dataoke.shoppingguide.app670705.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher shows the today page, and the bottom tabs switch to the personal page
 * and back. Also saves the screen as target/screen-index.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndexActivityTest {
	@Test
	public void startShowsTodayPageAndTabsSwitchPages() throws Exception {
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// Runs posted work so fragment transactions are committed before the fragments are looked
		// up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		// Both fragments have views right after start. The same view objects are checked after
		// each switch, so the tabs hide and show the fragments rather than rebuilding them.
		View today = activity.getFragmentManager().findFragmentByTag("tab_today").getView();
		View personal = activity.getFragmentManager().findFragmentByTag("tab_personal").getView();
		assertTrue(today.isShown());
		assertFalse(personal.isShown());
		save(activity.getWindow().getDecorView(), "screen-index.png");
		
		activity.findViewById(R.id.tv_tab_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(personal.isShown());
		assertFalse(today.isShown());
		save(activity.getWindow().getDecorView(), "screen-personal.png");
		
		activity.findViewById(R.id.tv_tab_index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(today.isShown());
		assertFalse(personal.isShown());
	}
	
	static void save(View view, String name) throws Exception {
		// The view needs a nonzero size from layout; createBitmap throws on a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw real pixels into the bitmap.
		view.draw(new Canvas(bitmap));
		// The target folder is relative to the working directory and must exist, or the stream
		// constructor throws.
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
