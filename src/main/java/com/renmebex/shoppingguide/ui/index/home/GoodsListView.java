/*
 * Declares the widgets of a goods list screen: grid layout manager, recycler view, swipe layout,
 * header, footer, sort and bar layouts, order-by view, retry button, divider and two text views.
 * It also exposes the host activity and a list tag, so code holding only this interface can reach
 * that screen.
 */
package com.renmebex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renmebex.shoppingguide.ui.widget.GoodsListOrderByView;
import com.renmebex.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface GoodsListView {
	GridLayoutManager getGridLayoutManager();
	
	RelativeLayout getRelativeContainer();
	
	TextView getTopText();
	
	TextView getBottomText();
	
	Activity getHostActivity();
	
	BetterRecyclerView getRecyclerView();
	
	String getListTag();
	
	SwipeToLoadLayout getSwipeLayout();
	
	LinearLayout getHeaderLayout();
	
	LinearLayout getFooterLayout();
	
	LinearLayout getSortLayout();
	
	LinearLayout getBarLayout();
	
	GoodsListOrderByView getOrderByView();
	
	Button getRetryButton();
	
	View getDividerView();
}
