/*
 * The widgets and actions of the search page that SearchPresenterImpl drives. The presenter
 * changes their visibility and listeners but creates none of them.
 */
package com.renmebex.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmebex.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * What the search presenter reaches of the search page. DtkSearchFragment implements it.
 */
public interface SearchFragmentView {
	Activity getHostActivity();
	
	Intent getIntent();
	
	/**
	 * The keyword box's text, trimmed.
	 */
	String getKeyword();
	
	/**
	 * Searches the keyword; an empty one searches nothing.
	 */
	void searchKeyword(String keyword);
	
	/**
	 * The presenter hides and shows this box's parent view, so the box needs a container of its
	 * own.
	 */
	CleanableEditText getEditKeyword();
	
	LinearLayout getHistoryList();
	
	TagFlowLayout getHotTagLayout();
	
	TagFlowLayout getCategoryTagLayout();
	
	TagFlowLayout getHistoryTagLayout();
	
	LinearLayout getClearHistoryLayout();
	
	RelativeLayout getSearchWordLayout();
	
	/**
	 * Shown with the fixed keyword label after a search, in place of the box's parent.
	 */
	LinearLayout getSearchTvBackLayout();
	
	ListView getRelativeSearchList();
	
	TextView getKeywordTextView();
	
	LinearLayout getRightIconLayout();
	
	LinearLayout getHotListLayout();
	
	LinearLayout getCategoryListLayout();
}
