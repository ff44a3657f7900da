/*
 * Backs the personal page's rows with Android services: package info for the version, the cache
 * directories for size and clearing, a share chooser, and PageActivity for titled pages. Both
 * update checks go through showNewerVersion, which asks UpdateServer and writes the result into
 * the given notification view. After that the two checks differ only in how they use the download
 * address in latest[1].
 */
package com.renmebex.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.data.remote.UpdateServer;
import com.renmebex.shoppingguide.ui.activity.PageActivity;
import com.renmebex.shoppingguide.ui.index.personal.IndexPersonalView;

import java.io.File;
import java.util.Locale;

/**
 * Fills the personal page and runs its rows through IndexPersonalView.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
	private final IndexPersonalView view;
	
	public IndexPersonalPresenterImpl(IndexPersonalView view) {
		this.view = view;
	}
	
	@Override
	public void init() {
		view.getTopLogoView().setImageResource(R.drawable.ic_logo);
		// Both version views show the same installed version name, which is empty if the package
		// lookup fails.
		view.getVersionNameOldView().setText(versionName(view.getHostActivity()));
		view.getVersionNameProView().setText(versionName(view.getHostActivity()));
	}
	
	@Override
	public void loadData() {
		long size = 0;
		// Sums the internal cache and, when present, the external one; sizeOf decides how each
		// entry counts.
		for (File dir : cacheDirs(view.getHostActivity())) {
			size += sizeOf(dir);
		}
		view.getCacheSizeView().setText(formatSize(size));
	}
	
	@Override
	public void openPage(int code) {
		// Codes 20005 to 20008 pick the four titles in order. For example, 20007 gives index 2,
		// the service page.
		openTitled(code - 20005, R.string.personal_foot, R.string.personal_suggestion, R.string.personal_service,
				R.string.personal_about_us);
	}
	
	@Override
	public void openOrderPage(int code) {
		// Same scheme starting from 30001: 30001 opens my car and 30004 opens after-sale, and
		// other codes open nothing.
		openTitled(code - 30001, R.string.personal_my_car, R.string.personal_my_order, R.string.personal_logistics,
				R.string.personal_after_sale);
	}
	
	@Override
	public void clearCache() {
		for (File dir : cacheDirs(view.getHostActivity())) {
			// Only the directories' contents are deleted; the cache directories themselves stay.
			File[] files = dir.listFiles();
			for (int index = 0; files != null && index < files.length; index++) {
				delete(files[index]);
			}
		}
		// The size is measured again rather than set to zero, so files that could not be deleted
		// still count.
		loadData();
		Toast.makeText(view.getHostActivity(), R.string.personal_cache_cleared, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void share() {
		Activity activity = view.getHostActivity();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
		activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share)));
	}
	
	/**
	 * A newer version is told and its download address opened in the browser.
	 */
	@Override
	public void checkUpdateOld() {
		String[] latest = showNewerVersion(view.getVersionNameNotificationOldView());
		if (latest != null) {
			// latest[1] is used as the download address and latest[0] as the version name, both
			// here and in checkUpdatePro.
			view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(latest[1])));
		}
	}
	
	/**
	 * A newer version is downloaded by the system's DownloadManager, whose status is shown.
	 */
	@Override
	public void checkUpdatePro() {
		String[] latest = showNewerVersion(view.getVersionNameNotificationProView());
		if (latest == null) {
			return;
		}
		Activity activity = view.getHostActivity();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		long id = downloads.enqueue(new DownloadManager.Request(Uri.parse(latest[1]))
				.setTitle(activity.getString(R.string.app_name) + " " + latest[0]));
		// The status is read once, right after enqueueing, so the page shows the state at that
		// moment and nothing here updates it later.
		int status = DownloadManager.STATUS_PENDING;
		Cursor cursor = downloads.query(new DownloadManager.Query().setFilterById(id));
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
			}
			cursor.close();
		}
		view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
		view.getAppUpdateDownloadStatusView().setText(statusText(status));
	}
	
	/**
	 * Asks the update server for its newest version. When it is newer than this app's, the
	 * notification tells it and its name and address are returned; otherwise the notification
	 * says the app is up to date and null is returned.
	 */
	private String[] showNewerVersion(TextView notification) {
		Activity activity = view.getHostActivity();
		String[] latest = UpdateServer.latest();
		// A null answer counts as up to date. Equal versions do too, since only a strictly greater
		// version is newer.
		if (latest == null || compareVersions(latest[0], versionName(activity)) <= 0) {
			notification.setText(R.string.personal_up_to_date);
			return null;
		}
		notification.setText(activity.getString(R.string.personal_new_version, latest[0]));
		return latest;
	}
	
	/**
	 * Compares dotted version names part by part as numbers; a missing part counts as 0.
	 */
	static int compareVersions(String left, String right) {
		// Example: 1.10 against 1.9 compares 1 with 1, then 10 with 9, so 1.10 is newer. 2 against
		// 2.0 is equal, since the missing part counts as 0.
		String[] leftParts = left.split("\\.");
		String[] rightParts = right.split("\\.");
		for (int index = 0; index < Math.max(leftParts.length, rightParts.length); index++) {
			int compared = Integer.compare(versionPart(leftParts, index), versionPart(rightParts, index));
			if (compared != 0) {
				return compared;
			}
		}
		return 0;
	}
	
	private static int versionPart(String[] parts, int index) {
		if (index >= parts.length) {
			return 0;
		}
		try {
			// Non-digits are dropped first, so "2b" reads as 2. A part with no digits, or with too
			// many to fit an int, throws and counts as 0. An empty installed version name
			// therefore compares as 0, and any positive update is newer.
			return Integer.parseInt(parts[index].replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	static String formatSize(long bytes) {
		// Example: 1023 gives "1023B", 1536 gives "1.50KB" and 3145728 gives "3.00MB". Locale.US
		// keeps the decimal mark a dot.
		if (bytes < 1024) {
			return bytes + "B";
		}
		if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
		}
		return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0));
	}
	
	private static int statusText(int status) {
		switch (status) {
			case DownloadManager.STATUS_RUNNING:
				return R.string.download_running;
			case DownloadManager.STATUS_PAUSED:
				return R.string.download_paused;
			case DownloadManager.STATUS_SUCCESSFUL:
				return R.string.download_successful;
			case DownloadManager.STATUS_FAILED:
				return R.string.download_failed;
			// Pending and any unknown status end up here.
			default:
				return R.string.download_pending;
		}
	}
	
	/**
	 * Opens the page titled titles[index]; an index out of the list opens nothing.
	 */
	private void openTitled(int index, int... titles) {
		if (index >= 0 && index < titles.length) {
			Activity activity = view.getHostActivity();
			PageActivity.start(activity, activity.getString(titles[index]));
		}
	}
	
	private static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	
	private static File[] cacheDirs(Context context) {
		File external = context.getExternalCacheDir();
		// getExternalCacheDir is null when external storage is unavailable, and then only the
		// internal directory is used.
		return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
	}
	
	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file, which counts by its length, and also for a directory
		// that cannot be listed.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
	
	private static void delete(File file) {
		// Children are deleted first because File.delete removes a directory only when it is
		// empty; a failed delete is ignored.
		File[] children = file.listFiles();
		for (int index = 0; children != null && index < children.length; index++) {
			delete(children[index]);
		}
		file.delete();
	}
}
