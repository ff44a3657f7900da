/*
 * Shows the shopping guide's personal page as a fragment and forwards its actions to a presenter.
 * initPresenter creates an IndexPersonalPresenterImpl with this fragment as its view, and
 * inflateLayout builds the layout. onCreateView binds the annotated view fields, and initViews
 * sizes the top header, registers click listeners, initializes the presenter and tries a first
 * load. onClick turns clicks into presenter calls, while the presenter reaches the views back
 * through the IndexPersonalView getters. onVisible and onInvisible report page start and end to
 * two statistics services.
 */
package com.renmebex.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.ui.fragment.base.BaseFragment;
import com.renmebex.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.renmebex.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.renmebex.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.renmebex.shoppingguide.util.common.AppLogger;
import com.renmebex.shoppingguide.util.common.DisplayUtil;
import com.xckj.stat.sdk.api.StatAgent;

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener,IndexPersonalView {

    /**
     * Factory that stores the caller's tag under the key "tag" in the arguments bundle. Android
     * keeps the arguments when it recreates the fragment through the no-argument constructor, so
     * the tag survives recreation.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fields below are package-private and filled by the binder in the same package. They are
     * null before onCreateView binds them and after onDestroyView unbinds them.
     */
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;

    //顶部logo ImageView
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;
    //个人 - 我的订单，我的购物车，物流，售后跳转
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;

    //足迹，意见反馈，客服中心布局
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;

    //关于我们，清除缓存布局
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    //清除缓存TextView
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;

    //分享
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;

    //检查更新  旧版本  最新版本布局
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    //检查更新--最新版本布局
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    //旧版本检查更新
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    //新版本检查更新最新版本布局
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    //新版本检查更新
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    //下载状态布局
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    //抽象层接口
    private IndexPersonalPresenter presenter;

    /**
     * Static helper that ignores the event and returns true for every key code except
     * KEYCODE_BACK. For example, the back key gives false and KEYCODE_MENU gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Ends page timing only when pageShown is set, so a page that never counted as shown is not
     * closed. Any exception from the statistics SDKs is logged instead of escaping the lifecycle
     * callback.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (pageShown) {
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                AppLogger.logError("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    /**
     * Loads only when the fragment is visible to the user and its views are prepared; if either
     * flag is false the call does nothing, which is why initViews calls it again after setting
     * viewPrepared. Exceptions from the presenter are logged and swallowed.
     */
    @Override
    protected void loadData() {
        if (userVisible && viewPrepared) {
            try {
                presenter.loadData();
                userVisible = true;
            } catch (Exception e) {
                AppLogger.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Precondition: the fields must be bound and presenter must be set. Otherwise the first field
     * access or presenter.init throws a NullPointerException.
     */
    @Override
    protected void initViews() {
        // 设置图片的高度
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        // The logo's own params object is edited in place and then given to the zoom view. Logo
        // and header therefore share full width and a fixed height of 150 dp, converted to pixels
        // for this screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //   个人  顶部高度
        layoutParams.height = DisplayUtil.dip2px(getActivity(), 150.0);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);
        //我的订单，我的购物车，物流，售后跳转
        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        //足迹，意见反馈，客服中心布局
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        //关于我们，清除缓存布局
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        //分享
        linearPersonalShare.setOnClickListener(this);
        //检查更新--旧版本
        linearPersonalUpdateOld.setOnClickListener(this);
        //检查更新--新版本
        linearPersonalUpdatePro.setOnClickListener(this);
        //初始化
        presenter.init();
        // viewPrepared must be set before the loadData call below, because loadData skips the
        // presenter until it is true.
        viewPrepared = true;
        loadData();
    }

    /**
     * Passes this fragment as the IndexPersonalView the presenter works through.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    /**
     * Returns getActivity(), which is null while the fragment is not attached.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Binds the annotated fields to the view built by the base implementation. The Butterknife
     * lookup fails here if the layout lacks any required ID.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Getters like this one return the bound field directly, so they return null once
     * onDestroyView has unbound the views.
     */
    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    /**
     * Starts page timing in both SDKs. The second name is built from the runtime class, for
     * example "IndexPersonalFragment_我的页面". Unlike onInvisible, these calls are not wrapped in
     * try/catch.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatService.onPageStart(getActivity(), "我的页面");
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_我的页面");
    }

    @Override
    public TextView getCacheSizeView() {
        return tvPersonalCacheSize;
    }

    /**
     * Inflates without attaching to the container (attachToRoot false) and stores the result in
     * the inherited rootView.
     */
    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }


    /**
     * Unbinds after the base class has torn down its view, nulling every bound field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    /**
     * Dispatches on view ID, and each row registered in initViews arrives here. The numeric codes
     * passed to openPage and openOrderPage are interpreted by the presenter, not here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //足迹
            case R.id.linear_personal_foot:
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPage(20007);
                break;
            //清除缓存
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            //分享
            case R.id.linear_personal_share:
                presenter.share();
                break;
            // The old and new update rows trigger separate presenter checks.
            case R.id.linear_personal_update_old:
                presenter.checkUpdateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.checkUpdatePro();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPage(20008);
                break;
            //我的订单，购物车，物流，售后
            case R.id.linear_to_myorder:
                presenter.openOrderPage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openOrderPage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openOrderPage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openOrderPage(30004);
                break;
            // Any other ID, including a click from a view not listed above, is ignored.
            default:
                break;
        }
    }

    @Override
    public TextView getAppUpdateDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }

    /**
     * Exposes the logo whose layout params initViews reused for the zoom header.
     */
    @Override
    public ImageView getTopLogoView() {
        return imagePersonalTopLogo;
    }
}
