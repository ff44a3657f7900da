/*
 * Lists the views and objects the today page hands out: pager, tab strip, title logo parts, hot
 * search text, error reload layout, drag float view and float ad parts, classify grid and cut line
 * indicator. IndexTodayNewsFragment implements it and passes itself to TodayClassifyPresenter's
 * constructor.
 */
package com.renmebex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmebex.shoppingguide.ui.fragment.base.BaseFragment;
import com.renmebex.shoppingguide.ui.widget.DragFloatView;
import com.renmebex.shoppingguide.ui.widget.HackyViewPager;
import com.renmebex.shoppingguide.ui.widget.MyGridView;
import com.renmebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {
	HackyViewPager getViewPager();
	
	LinearLayout getTitleLogoLayout();
	
	CustomTabLayout getTabLayout();
	
	LinearLayout getErrorReloadLayout();
	
	DragFloatView getDragFloatView();
	
	TextView getHotSearchDescText();
	
	ImageView getTitleLogoImage();
	
	Activity getHostActivity();
	
	BaseFragment getFragment();
	
	MyGridView getGridView();
	
	LinearLayout getFloatCloseLayout();
	
	ImageView getFloatContentImage();
	
	View getCutLineIndicator();
}
