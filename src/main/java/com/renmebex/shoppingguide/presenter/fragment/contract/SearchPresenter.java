/*
 * The search page's four presenter calls: wiring the widgets, loading the tags, redrawing the
 * history and running a search.
 */
package com.renmebex.shoppingguide.presenter.fragment.contract;

import com.renmebex.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search page's actions.
 */
public interface SearchPresenter {
	void initSearch();
	
	void loadSearchTags();
	
	void refresh();
	
	void search(Goods_Search_Hot_New item);
}
