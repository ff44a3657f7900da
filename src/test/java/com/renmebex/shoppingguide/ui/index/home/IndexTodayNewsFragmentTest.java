/*
 * Robolectric tests that start the launcher, with or without a push extra, and use the today page:
 * the tabs and pager, the float ad, the search bar, the category pop grid, back handling, pushed
 * categories, reloads and statistics logging. idle moves the looper clock forward one second so
 * delayed posts run too, and tabs reaches the tab views inside the tab layout.
 */
package com.renmebex.shoppingguide.ui.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.ui.activity.SearchActivity;
import com.renmebex.shoppingguide.ui.index.IndexActivity;
import com.renmebex.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The today page's jobs, each from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {
	/**
	 * Kept to send new intents to the running activity.
	 */
	private ActivityController<IndexActivity> controller;
	private IndexActivity activity;
	
	private void start(Intent intent) {
		controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
		activity = controller.get();
		idle();
	}
	
	private void idle() {
		// Runs every task due within the next second of looper time, not only those due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
	
	private HackyViewPager pager() {
		return activity.findViewById(R.id.viewpager);
	}
	
	private ViewGroup tabs() {
		// The tab layout's first child holds one view per tab, in page order.
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
	}
	
	private View view(int id) {
		return activity.findViewById(id);
	}
	
	/**
	 * A full down and up pair, as a real back press arrives; idle then lets posted work run.
	 */
	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}
	
	@Test
	public void openShowsLogoHintTabsPagesAndFloatAd() {
		start(null);
		// getCreatedFromResId gives the drawable resource the image was loaded from.
		assertEquals(R.drawable.ic_logo, shadowOf(((ImageView) view(R.id.image_title_today_logo)).getDrawable()).getCreatedFromResId());
		assertEquals("连衣裙", ((TextView) view(R.id.tv_title_today_hot_search_desc)).getText().toString());
		assertEquals(View.GONE, view(R.id.linear_error_reload).getVisibility());
		// Nine categories. The pager, the tabs and later the pop grid list them in the same order.
		assertEquals(9, pager().getAdapter().getCount());
		assertEquals("精选", pager().getAdapter().getPageTitle(0));
		assertEquals("美妆", pager().getAdapter().getPageTitle(3));
		assertEquals(9, tabs().getChildCount());
		assertEquals("美妆", ((TextView) tabs().getChildAt(3)).getText().toString());
		assertTrue(tabs().getChildAt(0).isSelected());
		
		// A tab tap moves the pager, which then marks the tapped tab and unmarks the first.
		tabs().getChildAt(2).performClick();
		idle();
		assertEquals(2, pager().getCurrentItem());
		assertTrue(tabs().getChildAt(2).isSelected());
		assertFalse(tabs().getChildAt(0).isSelected());
		// Setting the pager directly also updates the tabs, so the link works both ways.
		pager().setCurrentItem(5);
		idle();
		assertTrue(tabs().getChildAt(5).isSelected());
		// Tab text sizes are in sp, so the pixel size is 13 times the scaled density; at scaled
		// density 2 it is 26 pixels.
		float sp13 = 13 * activity.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(sp13, ((TextView) tabs().getChildAt(5)).getTextSize(), 0.01);
		
		View ad = view(R.id.drag_float_view_index_ad);
		assertTrue(ad.isShown());
		assertEquals(R.drawable.ic_float_ad, shadowOf(((ImageView) view(R.id.image_float_index_ad)).getDrawable()).getCreatedFromResId());
		// A drag from (100, 100) to (60, 130) adds the difference to a zero translation, giving
		// (-40, 30).
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 130, 0));
		assertEquals(-40, ad.getTranslationX(), 0.01);
		assertEquals(30, ad.getTranslationY(), 0.01);
		view(R.id.linear_float_close).performClick();
		assertFalse(ad.isShown());
		
		// The effects web view must carry the app's own chrome client.
		assertTrue(shadowOf((android.webkit.WebView) view(R.id.web_wg_index_effects)).getWebChromeClient() instanceof IndexTodayNewsWebChromeClient);
	}
	
	@Test
	public void searchBarClosesPopAndOpensSearchPage() {
		start(null);
		// Cleared after start so that StatAgent log index 0 is the click event, not the page-start
		// line.
		ShadowLog.clear();
		// The pop is opened first to show that going to search closes it.
		view(R.id.linear_today_deploy).performClick();
		view(R.id.linear_title_search_rec).performClick();
		idle();
		assertFalse(view(R.id.layout_today_pop).isShown());
		// Only the intent is recorded; the search activity is not launched.
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("StatAgent").get(0).msg.startsWith("onEvent linear_click_index_to_search"));
	}
	
	@Test
	public void popGridListsPagesInPagerOrderAndSelectsOne() {
		start(null);
		View pop = view(R.id.layout_today_pop);
		view(R.id.linear_today_deploy).performClick();
		assertTrue(pop.isShown());
		GridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("精选", grid.getAdapter().getItem(0).toString());
		assertEquals("美妆", grid.getAdapter().getItem(3).toString());
		// Choosing grid item 4 selects page 4, sets relative_float_btn to GONE and closes the pop.
		shadowOf(grid).performItemClick(4);
		idle();
		assertEquals(4, pager().getCurrentItem());
		assertEquals(View.GONE, view(R.id.relative_float_btn).getVisibility());
		assertFalse(pop.isShown());
		
		// Each of these closes an open pop: its close view, a tap on the pop layout itself, and
		// the deploy control pressed again as a toggle.
		for (int closer : new int[]{R.id.view_pop_close, R.id.layout_today_pop, R.id.linear_today_deploy}) {
			view(R.id.linear_today_deploy).performClick();
			assertTrue(pop.isShown());
			view(closer).performClick();
			idle();
			assertFalse(pop.isShown());
		}
	}
	
	@Test
	public void backClosesPopFirstThenTheApp() {
		start(null);
		view(R.id.linear_today_deploy).performClick();
		// With the pop open, the first back only closes it; the second back finishes the activity.
		back();
		assertFalse(view(R.id.layout_today_pop).isShown());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void pushedCategoryOpensItsPageOnce() {
		// The pushed category id is a string, and "3" selects page 3.
		start(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "3"));
		assertEquals(3, pager().getCurrentItem());
		// The pending flag is cleared once the pushed page shows, so a later showPushedPage call
		// leaves the user's page, here 1, as it is.
		assertFalse(IndexActivity.pushPending);
		pager().setCurrentItem(1);
		IndexTodayNewsFragment.showPushedPage();
		assertEquals(1, pager().getCurrentItem());
		
		// newIntent reaches the running activity. "8" selects the last page, and "99", beyond the
		// nine pages, falls back to page 0.
		controller.newIntent(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "8"));
		idle();
		assertEquals(8, pager().getCurrentItem());
		controller.newIntent(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "99"));
		idle();
		assertEquals(0, pager().getCurrentItem());
	}
	
	@Test
	public void reloadKeepsPagerTabsAndGridWorking() {
		start(null);
		// These static calls act on the fragment on screen. The checks after them show that the
		// tabs and grid are rebuilt and still drive the pager.
		IndexTodayNewsFragment.reloadAllSections();
		IndexTodayNewsFragment.refreshPresenterList();
		idle();
		assertEquals(9, pager().getAdapter().getCount());
		assertEquals(9, tabs().getChildCount());
		tabs().getChildAt(6).performClick();
		assertEquals(6, pager().getCurrentItem());
		assertTrue(tabs().getChildAt(6).isSelected());
		view(R.id.linear_today_deploy).performClick();
		assertEquals(9, ((GridView) view(R.id.grid_today_deploy_pop)).getAdapter().getCount());
	}
	
	@Test
	public void pageStartAndEndArePaired() {
		ShadowLog.clear();
		start(null);
		// Start logs exactly one StatAgent line: the page start with the fragment name and the
		// page title.
		assertEquals("onPageStart IndexTodayNewsFragment_首页", ShadowLog.getLogsForTag("StatAgent").get(0).msg);
		assertEquals(1, ShadowLog.getLogsForTag("StatAgent").size());
		ShadowLog.clear();
		// Leaving for the personal tab ends the today page in StatAgent, and StatService logs as
		// well.
		view(R.id.tv_tab_personal).performClick();
		idle();
		assertEquals("onPageEnd", ShadowLog.getLogsForTag("StatAgent").get(0).msg);
		assertNotEquals(0, ShadowLog.getLogsForTag("StatService").size());
	}
}
