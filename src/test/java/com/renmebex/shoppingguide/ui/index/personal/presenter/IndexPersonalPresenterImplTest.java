/*
 * Robolectric tests that open the launcher, switch to the personal tab and use its rows: the logo,
 * version and cache size, cache clearing, sharing, the page rows, the two update checks,
 * statistics logging, and the static size and version rules. Started pages are observed through
 * the next started intent. UpdateServer.publish sets the version the checks see, and the After
 * method resets it after each test.
 */
package com.renmebex.shoppingguide.ui.index.personal.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.data.remote.UpdateServer;
import com.renmebex.shoppingguide.ui.activity.PageActivity;
import com.renmebex.shoppingguide.ui.index.IndexActivity;
import com.renmebex.shoppingguide.ui.index.personal.IndexPersonalFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The personal page's jobs, each from the launcher's "我的" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPersonalPresenterImplTest {
	/**
	 * Set by openPersonalTab; each test opens its own launcher.
	 */
	private IndexActivity activity;
	
	private void openPersonalTab() {
		activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		activity.findViewById(R.id.tv_tab_personal).performClick();
		// Runs posted work so the personal fragment is shown and filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
	
	private Intent clickAndGetStarted(int id) {
		activity.findViewById(id).performClick();
		// Takes the intent the click started, or null if it started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}
	
	@After
	public void noNewerVersion() {
		// Publishing nulls means there is no newer version, so one test's published version cannot
		// carry into the next test.
		UpdateServer.publish(null, null);
	}
	
	@Test
	public void openShowsLogoVersionAndCacheSize() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Puts 2048 bytes in the app's cache directory, which the page shows as 2.00KB.
		try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached"))) {
			out.write(new byte[2048]);
		}
		openPersonalTab();
		ImageView logo = activity.findViewById(R.id.image_personal_top_logo);
		assertEquals(R.drawable.ic_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// The logo height is 150 dp in pixels; at density 2 that is 300.
		assertEquals(Math.round(150 * activity.getResources().getDisplayMetrics().density), logo.getLayoutParams().height);
		assertEquals("1.0", text(R.id.tv_personal_version_name_old));
		assertEquals("1.0", text(R.id.tv_personal_version_name_pro));
		assertEquals("2.00KB", text(R.id.tv_personal_cache_size));
		
		// Clearing empties the cache, shows the size as 0B and confirms with a toast.
		activity.findViewById(R.id.linear_personal_clear_cache).performClick();
		assertEquals("0B", text(R.id.tv_personal_cache_size));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void shareOpensChooserWithShareText() {
		openPersonalTab();
		// Share wraps a plain-text send intent in a chooser; the inner intent is read back from
		// EXTRA_INTENT.
		Intent chooser = clickAndGetStarted(R.id.linear_personal_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.personal_share_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void rowsOpenTheirTitledPages() {
		openPersonalTab();
		// Rows and titles pair by index; each row opens PageActivity with its title in
		// EXTRA_TITLE.
		int[] rows = {R.id.linear_personal_foot, R.id.linear_personal_suggestion, R.id.linear_personal_service,
				R.id.linear_personal_about_us, R.id.linear_to_myorder, R.id.linear_to_mycar, R.id.linear_to_logistics,
				R.id.linear_to_after_sale};
		String[] titles = {"我的足迹", "意见反馈", "客服中心", "关于我们", "我的订单", "购物车", "物流", "售后"};
		for (int index = 0; index < rows.length; index++) {
			Intent page = clickAndGetStarted(rows[index]);
			assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(titles[index], page.getStringExtra(PageActivity.EXTRA_TITLE));
		}
		// A second presenter on the same fragment; openPage and openOrderPage start no page for
		// these codes.
		IndexPersonalPresenterImpl presenter = new IndexPersonalPresenterImpl(
				(IndexPersonalFragment) activity.getFragmentManager().findFragmentByTag("tab_personal"));
		presenter.openPage(20009);
		presenter.openOrderPage(20005);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
	
	@Test
	public void updateCheckSaysUpToDateOrGetsTheNewerVersion() {
		openPersonalTab();
		// The published version equals the installed one, so both checks report up to date and
		// open nothing.
		UpdateServer.publish("1.0", "http://localhost/app-1.0.apk");
		activity.findViewById(R.id.linear_personal_update_old).performClick();
		activity.findViewById(R.id.linear_personal_update_pro).performClick();
		assertEquals("已是最新版本", text(R.id.tv_personal_version_name_notification_old));
		assertEquals("已是最新版本", text(R.id.tv_personal_version_name_notification_pro));
		assertNull(shadowOf(activity).getNextStartedActivity());
		
		UpdateServer.publish("1.10", "http://localhost/app-1.10.apk");
		// With a newer version, the old-style row names it and opens its download URL through a
		// view intent.
		Intent browser = clickAndGetStarted(R.id.linear_personal_update_old);
		assertEquals("发现新版本 1.10", text(R.id.tv_personal_version_name_notification_old));
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://localhost/app-1.10.apk"), browser.getData());
		
		// The other row queues the download with DownloadManager instead and shows the waiting
		// status.
		activity.findViewById(R.id.linear_personal_update_pro).performClick();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The shadow download manager counts queued requests; one means a single download was
		// queued.
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_download_status).getVisibility());
		assertEquals("等待下载", text(R.id.tv_personal_app_update_download_status));
	}
	
	@Test
	public void pageStartAndEndGoToBothStatistics() {
		ShadowLog.clear();
		openPersonalTab();
		// Page start and end go to both services: StatService gets the page title alone, StatAgent
		// the fragment name joined to the title.
		assertTrue(logged("StatService", "onPageStart 我的页面"));
		assertTrue(logged("StatAgent", "onPageStart IndexPersonalFragment_我的页面"));
		ShadowLog.clear();
		activity.findViewById(R.id.tv_tab_index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("StatService", "onPageEnd 我的页面"));
		assertTrue(logged("StatAgent", "onPageEnd"));
	}
	
	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}
	
	@Test
	public void sizesAndVersionsCompareAsTheRulesSay() {
		// Below 1024 bytes the size is shown in whole bytes; from 1024 it is shown in KB with two
		// decimals.
		assertEquals("1023B", IndexPersonalPresenterImpl.formatSize(1023));
		assertEquals("1.00KB", IndexPersonalPresenterImpl.formatSize(1024));
		// 1024 × 1536 bytes is 1.5 × 1024 × 1024, shown as 1.50MB.
		assertEquals("1.50MB", IndexPersonalPresenterImpl.formatSize(1024 * 1536));
		// Parts compare as numbers, so 10 beats 9. Missing parts count as zero, so 1.0 equals
		// 1.0.0.
		assertTrue(IndexPersonalPresenterImpl.compareVersions("1.10", "1.9") > 0);
		assertEquals(0, IndexPersonalPresenterImpl.compareVersions("1.0", "1.0.0"));
		assertTrue(IndexPersonalPresenterImpl.compareVersions("0.9", "1.0") < 0);
	}
}
