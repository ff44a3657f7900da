/*
 * Builds the today page from app resources and hands the results to TodayNewsView's views.
 * loadTabs fills the shared todayClassifyList and the pager. loadDeployGrid then copies the
 * pager's titles into the pop's grid, so it depends on loadTabs having run. The other loaders
 * stand alone, and the error button reaches back to IndexTodayNewsFragment to reload.
 */
package com.renmebex.shoppingguide.ui.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.model.db.Today_Classify;
import com.renmebex.shoppingguide.ui.activity.SearchActivity;
import com.renmebex.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.renmebex.shoppingguide.ui.index.home.TodayNewsView;
import com.renmebex.shoppingguide.ui.widget.DragFloatView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the today page through TodayNewsView: the title logo, the search hint, the category tabs
 * and their pages, the category pop's grid and the float ad.
 */
public class TodayClassifyPresenter {
	/**
	 * The categories; entry i is shown on pager page i + 1, after the recommended page.
	 */
	public static List<Today_Classify> todayClassifyList = new ArrayList<>();
	
	private final TodayNewsView view;
	
	public TodayClassifyPresenter(TodayNewsView view) {
		this.view = view;
	}
	
	public void loadTitle() {
		view.getTitleLogoImage().setImageResource(R.drawable.ic_logo);
	}
	
	public void loadSearchHint() {
		// Shows entry 0 of the hot words, so that resource needs at least one word.
		view.getHotSearchDescText().setText(view.getHostActivity().getResources().getStringArray(R.array.search_hot_words)[0]);
	}
	
	/**
	 * Reads the categories and gives the pager the recommended page and one page a category. With
	 * no category to show, the error layout appears and its button reloads the page.
	 */
	public void loadTabs() {
		Resources res = view.getHostActivity().getResources();
		int[] cids = res.getIntArray(R.array.today_classify_cids);
		String[] names = res.getStringArray(R.array.today_classify_names);
		List<Today_Classify> classifies = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		titles.add(res.getString(R.string.today_recommend));
		// cids and names are read as parallel arrays, so names needs at least as many entries as
		// cids. Example: cids {3, 8} with names {Food, Home} give the titles [recommended, Food,
		// Home] and the list [(3, Food), (8, Home)].
		for (int index = 0; index < cids.length; index++) {
			classifies.add(new Today_Classify(cids[index], names[index]));
			titles.add(names[index]);
		}
		// The list is replaced, not extended, so a reload does not duplicate categories.
		todayClassifyList = classifies;
		// The error layout is hidden first so that a reload that finds categories clears an
		// earlier error.
		view.getErrorReloadLayout().setVisibility(View.GONE);
		view.getViewPager().setAdapter(new TitlePagerAdapter(titles));
		view.getTabLayout().setViewPager(view.getViewPager());
		// Even with no category the pager keeps its one recommended page; only the error layout
		// marks the empty case.
		if (classifies.isEmpty()) {
			view.getErrorReloadLayout().setVisibility(View.VISIBLE);
			view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IndexTodayNewsFragment.reloadAllSections();
				}
			});
		}
	}
	
	public void loadFloatAd() {
		final DragFloatView floatView = view.getDragFloatView();
		view.getFloatContentImage().setImageResource(R.drawable.ic_float_ad);
		floatView.setVisibility(View.VISIBLE);
		view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing only hides the float; another call to loadFloatAd shows it again.
				floatView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Gives the pop's grid the titles of all pager pages in pager order.
	 */
	public void loadDeployGrid() {
		// The adapter is read from the pager, so loadTabs must already have set it.
		PagerAdapter adapter = view.getViewPager().getAdapter();
		List<CharSequence> titles = new ArrayList<>();
		for (int page = 0; page < adapter.getCount(); page++) {
			titles.add(adapter.getPageTitle(page));
		}
		view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
	}
	
	/**
	 * Opens the search page as a new activity without passing it anything.
	 */
	public void toSearch() {
		Activity activity = view.getHostActivity();
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}
	
	/**
	 * One plain page a title, showing that title.
	 */
	private static class TitlePagerAdapter extends PagerAdapter {
		private final List<String> titles;
		
		TitlePagerAdapter(List<String> titles) {
			this.titles = titles;
		}
		
		@Override
		public int getCount() {
			return titles.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a plain centered TextView, added to the container and returned as that
			// page's key object.
			TextView page = new TextView(container.getContext());
			page.setGravity(Gravity.CENTER);
			page.setText(titles.get(position));
			container.addView(page);
			return page;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so a page matches its key by identity.
			return view == object;
		}
	}
}
