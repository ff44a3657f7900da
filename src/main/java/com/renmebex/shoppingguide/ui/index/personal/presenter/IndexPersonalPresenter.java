/*
 * The personal page's calls: filling the page, measuring and clearing the cache, opening pages by
 * code, sharing, and two update flows.
 */
package com.renmebex.shoppingguide.ui.index.personal.presenter;

/**
 * The personal page's actions.
 */
public interface IndexPersonalPresenter {
	void init();
	
	void loadData();
	
	void openPage(int code);
	
	void openOrderPage(int code);
	
	void clearCache();
	
	void share();
	
	void checkUpdateOld();
	
	void checkUpdatePro();
}
