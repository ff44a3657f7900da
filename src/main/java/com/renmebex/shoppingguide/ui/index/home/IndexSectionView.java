/*
 * Declares the views of a home section: a title bar, wrapper, footer and header layouts, grid
 * layout manager, recycler view, swipe layout, title and count texts, and a divider. It also
 * exposes the host activity and a refresh() call, the one member that acts rather than returns a
 * view.
 */
package com.renmebex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface IndexSectionView {
	RelativeLayout getRelativeBar();
	
	LinearLayout getLinearWrap();
	
	TextView getTitleText();
	
	LinearLayout getLinearFooter();
	
	Activity getHostActivity();
	
	GridLayoutManager getGridLayoutManager();
	
	RecyclerView getRecyclerView();
	
	SwipeToLoadLayout getSwipeLayout();
	
	TextView getCountText();
	
	View getDividerView();
	
	LinearLayout getHeaderLayout();
	
	void refresh();
}
