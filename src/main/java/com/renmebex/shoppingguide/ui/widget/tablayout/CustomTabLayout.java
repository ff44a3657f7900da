/*
 * Builds one TextView tab per page from a ViewPager adapter's titles inside a horizontally
 * scrolling row, and listens to that pager. setViewPager rebuilds the tabs and registers the
 * listener. onPageSelected runs when the pager reports a page, after setup and after a text size
 * change; it marks the current tab, sizes every tab's text and scrolls the row to center that tab.
 * A tab tap goes through the pager, which then calls onPageSelected.
 */
package com.renmebex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;

/**
 * A row of tabs, one a page of its pager, showing each page's title. The selected page's tab is
 * marked; a tap on a tab selects its page, and the tabs follow the pager when it is swiped.
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/**
	 * The scroll view's only child. Its children are the tabs in page order, so child index equals
	 * page index.
	 */
	private final LinearLayout tabsLayout;
	private ViewPager viewPager;
	/**
	 * Both sizes start equal, so until setTextSize is called a page change alters only the
	 * selected state, not the text size.
	 */
	private float selectedTextSize = 14;
	private float normalTextSize = 14;
	
	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		tabsLayout = new LinearLayout(context);
		addView(tabsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Text sizes in sp of the selected tab and of the others.
	 */
	public void setTextSize(float selectedSize, float normalSize) {
		selectedTextSize = selectedSize;
		normalTextSize = normalSize;
		// Applies the sizes at once to the current tabs; before a pager is set, the sizes are kept
		// until setViewPager uses them.
		if (viewPager != null) {
			onPageSelected(viewPager.getCurrentItem());
		}
	}
	
	/**
	 * Makes a tab for every page of the pager's adapter and follows the pager from now on.
	 */
	public void setViewPager(ViewPager pager) {
		// Unhooks the old pager, so setting a new pager, or the same one again, leaves only one
		// listener.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		tabsLayout.removeAllViews();
		// The adapter must be set before this call. The tab count is fixed from its count now, so
		// later adapter changes need another setViewPager call.
		PagerAdapter adapter = pager.getAdapter();
		for (int page = 0; page < adapter.getCount(); page++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(page));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
			// A final local copy lets each anonymous listener keep its own page number.
			final int tabPage = page;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(tabPage);
				}
			});
			tabsLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Adding a listener does not report the page already showing, so its tab is marked here.
		onPageSelected(pager.getCurrentItem());
	}
	
	@Override
	public void onPageSelected(int position) {
		for (int page = 0; page < tabsLayout.getChildCount(); page++) {
			TextView tab = (TextView) tabsLayout.getChildAt(page);
			tab.setSelected(page == position);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, page == position ? selectedTextSize : normalTextSize);
		}
		// getChildAt gives null when the position has no tab, and then the scroll is skipped.
		View selected = tabsLayout.getChildAt(position);
		if (selected != null) {
			// Centers the tab. A tab at left 500 with width 100 in a 400-pixel row scrolls to 500
			// - (400 - 100) / 2 = 350. HorizontalScrollView clamps targets past either end.
			smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
		}
	}
	
	/**
	 * Swipe progress is ignored; the row moves only when a page is selected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
