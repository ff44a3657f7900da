/*
 * Web chrome client for the fragment's effects web view: it keeps the fragment given at
 * construction, ignores progress updates and passes titles to the default handling.
 */
package com.renmebex.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient {
	private final IndexTodayNewsFragment fragment;
	
	IndexTodayNewsWebChromeClient(IndexTodayNewsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView webView, int newProgress) {
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
