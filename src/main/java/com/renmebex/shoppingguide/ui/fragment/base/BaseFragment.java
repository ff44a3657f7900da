/*
 * Lets subclasses fill two fixed sequences, view creation and visibility, by overriding empty
 * hooks. onCreateView returns only rootView, so a subclass must assign it in inflateLayout or
 * findViews. The static activity field is shared by every page and follows whichever page attached
 * or resumed last.
 */
package com.renmebex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's pages. The view is made by inflateLayout or findViews; once it is created
 * initPresenter runs, then the page's hooks. Shown to the user, the page gets onVisible,
 * onFragmentVisible and its lazy loads; hidden, onInvisible.
 */
public abstract class BaseFragment extends Fragment {
	
	/**
	 * The activity of the page that attached or resumed last.
	 */
	protected static Activity activity;
	protected View rootView;
	
	/**
	 * True while the page is shown to the user.
	 */
	protected boolean isFragmentVisible;
	protected boolean userVisible;
	/**
	 * Set by the pages once their views are ready.
	 */
	protected boolean isPrepared;
	protected boolean viewPrepared;
	/**
	 * True once the page has been shown, so page-end statistics pair with page-start ones.
	 */
	protected boolean statEnabled;
	protected boolean pageShown;
	protected boolean isStatStarted;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateLayout(inflater, container, savedInstanceState);
		findViews(inflater, container, savedInstanceState);
		// If neither hook set rootView, this is null, and the framework then skips onViewCreated,
		// so no presenter or hook runs.
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPresenter();
		onViewCreatedHook();
		initViews();
		initListeners();
		// A page that is hidden at this point is not shown until onHiddenChanged(false) arrives.
		if (!isHidden()) {
			setShown(true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		activity = getActivity();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		setShown(!hidden);
	}
	
	private void setShown(boolean shown) {
		// Calls that repeat the current state do nothing, so onViewCreated and a later
		// onHiddenChanged cannot fire the show hooks twice in a row.
		if (shown == isFragmentVisible) {
			return;
		}
		isFragmentVisible = shown;
		userVisible = shown;
		if (shown) {
			// These flags are only ever set to true; nothing in this class clears them on hide.
			statEnabled = true;
			pageShown = true;
			isStatStarted = true;
			onVisible();
			onFragmentVisible();
			// loadData and lazyLoad run on every show, not only the first, so a subclass that
			// wants a single load must guard it itself.
			loadData();
			lazyLoad();
		} else {
			onInvisible();
		}
	}
	
	public abstract void initPresenter();
	
	protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	}
	
	protected void findViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	}
	
	protected void onViewCreatedHook() {
	}
	
	protected void initViews() {
	}
	
	protected void initListeners() {
	}
	
	protected void onVisible() {
	}
	
	protected void onFragmentVisible() {
	}
	
	protected void onInvisible() {
	}
	
	protected void loadData() {
	}
	
	protected void lazyLoad() {
	}
}
