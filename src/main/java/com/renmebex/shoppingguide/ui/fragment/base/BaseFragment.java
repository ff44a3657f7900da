package com.renmebex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's pages. Each framework callback hands on to its short name (a(Context) for
 * attach, b(Bundle) create, a(LayoutInflater, ...) the view, J_() start, ap_() resume, b() pause,
 * f() destroy-view, r() destroy), whose base version does the base work, so a page may override
 * either name. The view is made by inflateLayout or findViews; once it is created initPresenter
 * runs, then the page's hooks. Shown to the user, the page gets onVisible, onFragmentVisible and
 * its lazy loads; hidden, onInvisible.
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
	
	public void g(Bundle args) {
		setArguments(args);
	}
	
	public Activity i() {
		return getActivity();
	}
	
	@Override
	public void onAttach(Context context) {
		a(context);
	}
	
	public void a(Context context) {
		super.onAttach(context);
		activity = getActivity();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		b(savedInstanceState);
	}
	
	public void b(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}
	
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateLayout(inflater, container, savedInstanceState);
		findViews(inflater, container, savedInstanceState);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPresenter();
		onViewCreatedHook();
		initViews();
		initListeners();
		if (!isHidden()) {
			setShown(true);
		}
	}
	
	@Override
	public void onStart() {
		J_();
	}
	
	public void J_() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		ap_();
	}
	
	public void ap_() {
		super.onResume();
		activity = getActivity();
	}
	
	@Override
	public void onPause() {
		b();
	}
	
	public void b() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		f();
	}
	
	public void f() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		r();
	}
	
	public void r() {
		super.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		setShown(!hidden);
	}
	
	private void setShown(boolean shown) {
		if (shown == isFragmentVisible) {
			return;
		}
		isFragmentVisible = shown;
		userVisible = shown;
		if (shown) {
			statEnabled = true;
			pageShown = true;
			isStatStarted = true;
			onVisible();
			onFragmentVisible();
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
