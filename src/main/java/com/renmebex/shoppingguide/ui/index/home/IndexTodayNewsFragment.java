/*
 * Runs the home page's today screen: a view pager of classify pages under a custom tab strip, a
 * drop-down classify grid, a search bar, a floating ad and a transparent effects web view.
 * findViews inflates the layout and keeps most views in static fields. onCreateView binds the
 * annotated fields onto the view from the base class. initViews uses the presenter from
 * initPresenter to load the title, tabs, search hint and float ad. Views, animations, pop state
 * and presenter are static, so static entry points such as showPushedPage and onKeyDown act on
 * whatever findViews and initPresenter last stored.
 */
package com.renmebex.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.data.prefs.CidPreferences;
import com.renmebex.shoppingguide.model.db.Today_Classify;
import com.renmebex.shoppingguide.ui.fragment.base.BaseFragment;
import com.renmebex.shoppingguide.ui.index.IndexActivity;
import com.renmebex.shoppingguide.ui.index.home.presenter.TodayClassifyPresenter;
import com.renmebex.shoppingguide.ui.widget.DragFloatView;
import com.renmebex.shoppingguide.ui.widget.HackyViewPager;
import com.renmebex.shoppingguide.ui.widget.MyGridView;
import com.renmebex.shoppingguide.ui.widget.XWebView;
import com.renmebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.renmebex.shoppingguide.util.common.AppLogger;
import com.xckj.stat.sdk.api.StatAgent;

import java.util.List;

/**
 * 首页新版今日页
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {
	
	@Bind(R.id.image_title_today_logo)
	ImageView imageTitleTodayLogo;
	@Bind(R.id.linear_title_search_rec)
	LinearLayout linearTitleTodayRec;
	@Bind(R.id.linear_index_title_logo)
	LinearLayout linearIndexTitleLogo;
	@Bind(R.id.tv_title_today_hot_search_desc)
	TextView tvTitleTodayHotSearchDesc;
	@Bind(R.id.linear_today_deploy)
	LinearLayout linearTodayDeploy;
	@Bind(R.id.linear_tab)
	LinearLayout linearTab;
	@Bind(R.id.tab)
	FrameLayout tab;
	@Bind(R.id.image_error_reminder)
	ImageView imageErrorReminder;
	@Bind(R.id.tv_error_reminder)
	TextView tvErrorReminder;
	@Bind(R.id.btn_error_reload)
	Button btnErrorReload;
	@Bind(R.id.linear_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.drag_float_view_index_ad)
	DragFloatView dragFloatViewBase;
	@Bind(R.id.linear_float_close)
	LinearLayout linearFloatClose;
	@Bind(R.id.image_float_index_ad)
	ImageView imageFloatContent;
	@Bind(R.id.view_cut_line_indicator)
	View viewCutLineIndicator;
	@Bind(R.id.web_wg_index_effects)
	XWebView web_wg_index_effects;
	@Bind(R.id.relative_web_effects_bac)
	RelativeLayout relative_web_effects_bac;
	
	/**
	 * Static and public, set in findViews; both showPushedPage and selectPage move it, so it must
	 * be found before either runs.
	 */
	public static HackyViewPager pager;
	private CustomTabLayout tabLayout;
	
	private static LinearLayout todayPopLayout;
	private static ImageView deployImage;
	private static MyGridView deployGrid;
	
	/**
	 * deployAnim is first assigned in the deploy click handler, which runs before toggleDeployPop
	 * calls reset() on it.
	 */
	private static Animation deployAnim;
	private static Animation popAnim;
	private static Animation popDismissAnim;
	
	/**
	 * Today频道归类名称
	 */
	private static TextView chosenTypeText;
	/**
	 * Pop布局中主要关闭按钮视图
	 */
	private static View popCloseView;
	/**
	 * Pop布局状态标识
	 */
	private static int popState;
	private static LinearLayout titleTodayNewLayout;
	
	private static TodayClassifyPresenter presenter;
	
	private static TextView currentNumText;
	private static TextView totalNumText;
	private static LinearLayout floatBtnNumLayout;
	private static LinearLayout floatToTopLayout;
	private static RelativeLayout floatBtnLayout;
	/**
	 * Notified with true from onVisible and false from onInvisible, and only when it is not null.
	 */
	private VisibilityListener visibilityListener;
	private static View cutLine;
	/**
	 * Set only in showPushedPage and cleared in onDestroyView.
	 */
	public static boolean todayActive = false;
	
	/**
	 * These static getters return views stored by findViews; they give null until findViews has
	 * run.
	 */
	public static View getCutLine() {
		return cutLine;
	}
	
	public static RelativeLayout getFloatBtnLayout() {
		return floatBtnLayout;
	}
	
	public static LinearLayout getFloatBtnNumLayout() {
		return floatBtnNumLayout;
	}
	
	public static TextView getCurrentNumText() {
		return currentNumText;
	}
	
	public static TextView getTotalNumText() {
		return totalNumText;
	}
	
	public static LinearLayout getFloatToTopLayout() {
		return floatToTopLayout;
	}
	
	/**
	 * Needs initPresenter to have run, since presenter is dereferenced without a check.
	 */
	public static void refreshPresenterList() {
		presenter.loadTabs();
	}
	
	/**
	 * 刷新所有 Tab 列表
	 */
	public static void reloadAllSections() {
		// Goes through the same presenter calls as initViews, but it does not reload the float ad.
		presenter.loadTitle();
		presenter.loadTabs();
		presenter.loadTabs();
		presenter.loadSearchHint();
	}
	
	/**
	 * 注释：Today 页显示推送的指定分类数据
	 */
	public static void showPushedPage() {
		// todayActive becomes true only if findViews has stored the pop layout and
		// IndexActivity.pushPending is set; otherwise nothing else happens.
		if (todayPopLayout != null) {
			// fragment 正常 Fragment
			todayActive = IndexActivity.pushPending;
		} else {
			todayActive = false;
		}
		if (todayActive) {
			toggleDeployPop(false);
			List<Today_Classify> classifyList = TodayClassifyPresenter.todayClassifyList;
			AppLogger.debug("push-todayClassifyList-->" + classifyList.size());
			// 跳转的分页索引
			int classifyPage = 0;
			// Pager pages sit one above list indexes, and page 0 stays chosen when no cid matches.
			// For example, with cids 12, 35, 7 and a stored cid of "35", the match is at i = 1, so
			// classifyPage = 2.
			if (classifyList != null && classifyList.size() > 0) {
				String pushedCid = CidPreferences.getCid(activity.getApplicationContext());
				for (int i = 0; i < classifyList.size(); i++) {
					// getCid() is concatenated with an empty string so it compares as text with
					// the stored preference value; with no break, the last matching entry wins.
					String cid = classifyList.get(i).getCid() + "";
					if (cid.equals(pushedCid)) {
						classifyPage = i + 1;
					}
				}
			}
			AppLogger.debug("push-currentPage-->" + classifyPage);
			// Clearing the flag makes a pushed jump happen once; a second call stays inactive
			// until the flag is set again.
			IndexActivity.pushPending = false;
			pager.setCurrentItem(classifyPage, true);
		}
	}
	
	/**
	 * 选择页面
	 *
	 * @param position 页码
	 */
	private void selectPage(int position) {
		toggleDeployPop(false);
		pager.setCurrentItem(position, true);
	}
	
	/**
	 * 监听 Back 按钮
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so any key other than back is reported as handled.
		boolean hookKeyDown = true;
		// 监控/拦截/屏蔽返回键
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back is consumed only to close an open pop; with the pop hidden, false lets the
			// caller handle back as usual.
			if (todayPopLayout.isShown()) {
				toggleDeployPop(false);
			} else {
				hookKeyDown = false;
			}
		}
		return hookKeyDown;
	}
	
	/**
	 * Today 下拉归类 Pop Grid 子条目点击事件
	 */
	private void bindGridClick() {
		presenter.loadDeployGrid();
		deployGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectPage(position);
				// Picking a grid item hides the float buttons, in the same way that opening the
				// pop does.
				floatBtnLayout.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * 固定标题栏转到搜索页
	 */
	private void onSearchClick() {
		// The stat event is logged and the pop is closed before the presenter opens search, so the
		// pop is never left open behind it.
		StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
		IndexTodayNewsFragment.toggleDeployPop(false);
		presenter.toSearch();
	}
	
	public static IndexTodayNewsFragment newInstance(String tag) {
		Bundle args = new Bundle();
		args.putString("tag", tag);
		// The tag is stored in the arguments under the key "tag".
		IndexTodayNewsFragment todayFragment = new IndexTodayNewsFragment();
		todayFragment.setArguments(args);
		return todayFragment;
	}
	
	/**
	 * Opening rotates the deploy arrow 0 to 180 and shows the layout, grid and chosen type text.
	 * Closing runs only while the layout is shown: it rotates 180 to 360 and plays the grid and
	 * layout dismiss animations.
	 */
	private static void toggleDeployPop(boolean open) {
		if (open) {
			deployAnim.reset();
			deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
			deployImage.startAnimation(deployAnim);
			todayPopLayout.setVisibility(View.VISIBLE);
			popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
			deployGrid.startAnimation(popAnim);
			chosenTypeText.setVisibility(View.VISIBLE);
			popState = 1;
			floatBtnLayout.setVisibility(View.GONE);
		} else {
			if (todayPopLayout.isShown()) {
				deployAnim.reset();
				deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
				deployImage.startAnimation(deployAnim);
				popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
				deployGrid.startAnimation(popAnim);
				popDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
				todayPopLayout.startAnimation(popDismissAnim);
				// The listener sits on the grid's dismiss animation, so the type text hides when
				// that animation starts and the layout hides only when it ends.
				popAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						chosenTypeText.setVisibility(View.GONE);
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						popCloseView.setClickable(true);
						todayPopLayout.setVisibility(View.GONE);
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
				});
				// popState drops to 0 at once, before the dismiss animation ends, so a tap during
				// the animation opens the pop again.
				popState = 0;
			}
		}
	}
	
	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (visibilityListener != null) {
			visibilityListener.onVisibilityChanged(false);
		}
		// Ending the stat page depends on isStatStarted from the base class, while onVisible
		// starts it with no such check.
		if (isStatStarted) {
			StatAgent.onPageEnd();
			AppLogger.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
		}
	}
	
	@Override
	protected void onViewCreatedHook() {
	
	}
	
	@Override
	protected void initViews() {
		// 引入模板
		LayoutInflater indicatorInflater = LayoutInflater.from(getActivity());
		// The tab template is inflated with attachToRoot false and then added by hand, so the
		// FrameLayout holds exactly the inflated root.
		tab.addView(indicatorInflater.inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
		// tabLayout is looked up inside the added template, so it stays null until this line runs.
		tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
		
		tabLayout.setTextSize(13.0F, 13.0F);
		
		presenter.loadTitle();
		presenter.loadTabs();
		presenter.loadSearchHint();
		presenter.loadFloatAd();
		
		linearTitleTodayRec.setOnClickListener(this);
		
		// 初始化首次为未打开状态
		popState = 0;
		// Tapping either the close view or the dim pop layout closes the pop.
		popCloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDeployPop(false);
			}
		});
		todayPopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDeployPop(false);
			}
		});
		// Today 下拉归类 Pop 开启、关闭切换
		linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assigning deployAnim here makes sure toggleDeployPop's reset() has a non-null
				// animation to act on.
				deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
				deployImage.setAnimation(deployAnim);
				if (popState == 0) {
					bindGridClick();
					toggleDeployPop(true);
				} else if (popState == 1) {
					toggleDeployPop(false);
					// The pager loses focusability only on this close path; closing through other
					// paths leaves it as it was.
					pager.setFocusable(false);
				}
			}
		});
		
		// A transparent background lets whatever lies behind the web view show through.
		web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);
		// The chrome client keeps a reference to this fragment.
		web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));
	}
	
	@Override
	public void initPresenter() {
		// presenter is static, so each call replaces the one that every static method of this
		// class uses.
		presenter = new TodayClassifyPresenter(this);
	}
	
	@Override
	public HackyViewPager getViewPager() {
		return pager;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding has to follow super.onCreateView because the view being bound is the one the
		// base class returns.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		AppLogger.debug("IndexTodayNewsFragment_onCreateView---->");
		return view;
	}
	
	@Override
	public LinearLayout getTitleLogoLayout() {
		return linearIndexTitleLogo;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public CustomTabLayout getTabLayout() {
		return tabLayout;
	}
	
	@Override
	public LinearLayout getErrorReloadLayout() {
		return linearErrorReload;
	}
	
	@Override
	public DragFloatView getDragFloatView() {
		return dragFloatViewBase;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppLogger.debug("IndexTodayNewsFragment_onResume---->");
	}
	
	@Override
	protected void onVisible() {
		super.onVisible();
		StatAgent.onPageStart(this.getClass().getSimpleName() + "_首页");
		AppLogger.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
		if (visibilityListener != null) {
			visibilityListener.onVisibilityChanged(true);
		}
	}
	
	@Override
	public TextView getHotSearchDescText() {
		return tvTitleTodayHotSearchDesc;
	}
	
	@Override
	protected void findViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with attachToRoot false into rootView; each lookup below writes a
		// static field.
		rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
		pager = rootView.findViewById(R.id.viewpager);
		todayPopLayout = rootView.findViewById(R.id.layout_today_pop);
		deployImage = rootView.findViewById(R.id.img_today_deploy);
		deployGrid = rootView.findViewById(R.id.grid_today_deploy_pop);
		chosenTypeText = rootView.findViewById(R.id.tv_today_chose_type);
		popCloseView = rootView.findViewById(R.id.view_pop_close);
		currentNumText = rootView.findViewById(R.id.tv_float_btn_num_current);
		totalNumText = rootView.findViewById(R.id.tv_float_btn_num_total);
		floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
		floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
		floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
		titleTodayNewLayout = rootView.findViewById(R.id.linear_title_today_new);
		cutLine = rootView.findViewById(R.id.view_cut_line);
	}
	
	@Override
	public ImageView getTitleLogoImage() {
		return imageTitleTodayLogo;
	}
	
	@Override
	public Activity getHostActivity() {
		return activity;
	}
	
	@Override
	public void onDestroyView() {
		// Only the ButterKnife fields are cleared here. The static fields set in findViews keep
		// their views, and the stored cid is reset to "-1".
		super.onDestroyView();
		ButterKnife.unbind(this);
		CidPreferences.saveCid(activity.getApplicationContext(), "-1");
		todayActive = false;
		AppLogger.debug("IndexTodayNewsFragment_onDestroyView---->");
	}
	
	@Override
	public BaseFragment getFragment() {
		return this;
	}
	
	@Override
	public MyGridView getGridView() {
		return deployGrid;
	}
	
	@Override
	public LinearLayout getFloatCloseLayout() {
		return linearFloatClose;
	}
	
	@Override
	public ImageView getFloatContentImage() {
		return imageFloatContent;
	}
	
	@Override
	public View getCutLineIndicator() {
		return viewCutLineIndicator;
	}
	
	@Override
	public void onClick(View v) {
		// Only linear_title_search_rec is handled, the one view that initViews registers with this
		// listener.
		switch (v.getId()) {
			case R.id.linear_title_search_rec:
				onSearchClick();
				break;
		}
	}
	
	/**
	 * 微页面可见状态监听事件
	 */
	public interface VisibilityListener {
		/**
		 * 当可视范围发生变化时回调
		 */
		void onVisibilityChanged(boolean isVisible);
	}
}
