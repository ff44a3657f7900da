/*
 * Runs a search screen that shows a keyword box, a related-word list and hot, category and history
 * tag groups, and hands the search logic to a SearchPresenter. ButterKnife binds the views in
 * onCreateView and clears them in onDestroyView; in between, the presenter reaches them through
 * the getters required by SearchFragmentView. Loading is lazy: initListeners marks the fragment
 * prepared and calls lazyLoad, which starts the presenter only once the fragment is also visible.
 * Each onResume asks the presenter to refresh. searchKeyword puts a keyword into both keyword
 * views before passing it to the presenter.
 */
package com.renmebex.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renmebex.shoppingguide.presenter.fragment.SearchPresenterImpl;
import com.renmebex.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.renmebex.shoppingguide.ui.fragment.base.BaseFragment;
import com.renmebex.shoppingguide.ui.fragment.contract.SearchFragmentView;
import com.renmebex.shoppingguide.ui.widget.CleanableEditText;
import com.renmebex.shoppingguide.util.ui.KeyboardUtil;
import com.xckj.stat.sdk.b.i;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment
    implements com.aspsine.swipetoloadlayout.b_2, com.bigkoo.convenientbanner.listener.OnItemClickListener, SearchFragmentView {

  private static String TAG = DtkSearchFragment.class.getSimpleName();
  @Bind(R.id.linear_left_back) LinearLayout linear_left_back;
  @Bind(R.id.linear_search_keyword_bac) LinearLayout linearSearchEditBac;
  @Bind(R.id.edt_search_keyword) CleanableEditText edtSearchKeyword;
  @Bind(R.id.linear_search_keyword_tv_bac) LinearLayout linearSearchTvBac;
  @Bind(R.id.tv_search_keyword) TextView tvSearchKeyword;
  @Bind(R.id.linear_right_icon_search) LinearLayout linearRightIconSearch;
  @Bind(R.id.layout_search_word_relative) RelativeLayout layout_search_word_relative;
  @Bind(R.id.list_relative_search_word) ListView list_relative_search_word;

  @Bind(R.id.search_history_scrollview) ScrollView searchHistoryScrollview;

  @Bind(R.id.linear_hot_list) LinearLayout linearHotList;
  @Bind(R.id.tv_search_hot) TextView tvSearchHot;
  @Bind(R.id.flowlayout_search_hot) TagFlowLayout flowlayoutSearchHot;

  @Bind(R.id.linear_category_list) LinearLayout linearCategoryList;
  @Bind(R.id.tv_search_category) TextView tvSearchCategory;
  @Bind(R.id.flowlayout_search_category) TagFlowLayout flowlayoutSearchCategory;

  @Bind(R.id.linear_history_list) LinearLayout linearHistoryList;
  @Bind(R.id.tv_search_history) TextView tvSearchHistory;
  @Bind(R.id.flowlayout_search_history) TagFlowLayout flowlayoutSearchHistory;
  @Bind(R.id.linear_clear_history) LinearLayout linearClearHistory;

  private SearchPresenter presenter;
  /**
   * Set once lazyLoad has started the presenter and never reset here. initSearch and
   * loadSearchTags therefore run at most once per fragment instance, even when the view is
   * recreated.
   */
  private boolean dataLoaded = false;

  /**
   * The type string is stored in the fragment arguments under the key category_tag, and these
   * arguments survive the system re-creating the fragment.
   */
  public static DtkSearchFragment newInstance(String type) {
    Bundle args = new Bundle();
    args.putString("category_tag", type);
    DtkSearchFragment fragment = new DtkSearchFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override protected void onFragmentVisible() {
    super.onFragmentVisible();
    if (statEnabled) {
      i.d();
    }
  }

  // Loads the search data only once, when the fragment is both visible and prepared
  @Override protected void lazyLoad() {
    if (isFragmentVisible && isPrepared && !dataLoaded) {
      presenter.initSearch();
      presenter.loadSearchTags();
      dataLoaded = true;
    }
  }

  @Override protected void initListeners() {
    // Back hides the soft keyboard and then finishes the host activity, closing the whole screen
    // rather than popping only this fragment.
    linear_left_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The view fields are nulled by ButterKnife.unbind in onDestroyView(), so a late click skips hiding
        // the keyboard instead of failing.
        if (edtSearchKeyword != null) {
          KeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
        }
        DtkSearchFragment.this.activity.finish();
      }
    });

    // Marks the view as ready and retries lazyLoad. If the fragment is not visible yet, or the
    // data was already loaded, the call does nothing.
    isPrepared = true;
    lazyLoad();
  }

  @Override public void initPresenter() {
    // presenter is assigned only here, yet lazyLoad and onResume dereference it, so this must run
    // before either of them.
    presenter = new SearchPresenterImpl(this);
  }

  public String getKeyword() {
    // Returns the trimmed text, e.g. '  tea ' gives 'tea'. An unbound view gives an empty string
    // instead of throwing.
    return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Binding needs the root view that super returns; every @Bind field stays null until this line
    // runs.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onItemClick(int position) {

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, the first one included, and does not depend on the one-time lazyLoad.
    presenter.refresh();
  }

  @Override public void onPause() {
    super.onPause();
    i.b(TAG);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public Activity getHostActivity() {
    return activity;
  }

  @Override protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
  }

  public void searchKeyword(String keyword) {
    // Null and empty keywords are ignored, but a string of only spaces still passes. For 'tea', a
    // search item is built with act 1 and with name and describe set to 'tea'. Both keyword views
    // then show 'tea', the cursor goes after the third character, and only then is the presenter
    // asked to search.
    if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
      Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
      goods_search_hot_new.setAct(1);
      goods_search_hot_new.setName(keyword);
      goods_search_hot_new.setDescribe(keyword);

      // These view fields are used without a null check, so searchKeyword must only be called
      // while the view is bound.
      edtSearchKeyword.setText(keyword);
      tvSearchKeyword.setText(keyword);
      edtSearchKeyword.setSelection(keyword.length());

      presenter.search(goods_search_hot_new);
    }
  }

  @Override public Intent getIntent() {
    return activity.getIntent();
  }

  @Override public void e_() {

  }

  /**
   * Unbinding after super.onDestroyView() nulls every bound field, which is why getKeyword and the back click
   * check for null.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  /**
   * These getters return the bound views as they are, so after onDestroyView the presenter gets
   * null from each of them.
   */
  @Override public CleanableEditText getEditKeyword() {
    return edtSearchKeyword;
  }

  @Override public LinearLayout getHistoryList() {
    return linearHistoryList;
  }

  @Override public TagFlowLayout getHotTagLayout() {
    return flowlayoutSearchHot;
  }

  @Override public TagFlowLayout getCategoryTagLayout() {
    return flowlayoutSearchCategory;
  }

  @Override public TagFlowLayout getHistoryTagLayout() {
    return flowlayoutSearchHistory;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public LinearLayout getClearHistoryLayout() {
    return linearClearHistory;
  }

  @Override public RelativeLayout getSearchWordLayout() {
    return layout_search_word_relative;
  }

  @Override public LinearLayout getSearchTvBackLayout() {
    return linearSearchTvBac;
  }

  @Override public ListView getRelativeSearchList() {
    return list_relative_search_word;
  }

  @Override public TextView getKeywordTextView() {
    return tvSearchKeyword;
  }

  @Override public LinearLayout getRightIconLayout() {
    return linearRightIconSearch;
  }

  @Override public LinearLayout getHotListLayout() {
    return linearHotList;
  }

  @Override public LinearLayout getCategoryListLayout() {
    return linearCategoryList;
  }
}
