/*
 * Switches between two fragments kept in one container by hiding one and showing the other, so
 * both keep their state. A category id pushed in an intent is saved through CidPreferences and
 * flagged in pushPending. IndexTodayNewsFragment.showPushedPage is then called on a new intent and
 * on every resume while the flag stays set.
 */
package com.renmebex.shoppingguide.ui.index;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.data.prefs.CidPreferences;
import com.renmebex.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.renmebex.shoppingguide.ui.index.personal.IndexPersonalFragment;

/**
 * The launcher: the today page and the personal page under a bottom bar of two tabs. A category id
 * pushed in its intent opens that category on the today page.
 */
public class IndexActivity extends Activity implements View.OnClickListener {
	/**
	 * The intent extra that carries a pushed category id.
	 */
	public static final String EXTRA_PUSH_CID = "push_cid";
	private static final String TAG_TODAY = "tab_today";
	private static final String TAG_PERSONAL = "tab_personal";
	
	/**
	 * Set when a pushed category is yet to be shown; IndexTodayNewsFragment.showPushedPage clears it.
	 */
	public static boolean pushPending;
	
	private Fragment todayFragment;
	private Fragment personalFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		FragmentManager fragmentManager = getFragmentManager();
		// After recreation the fragment manager has already restored both tabs under their tags.
		// They are looked up first, and new ones are made only on a fresh start.
		todayFragment = fragmentManager.findFragmentByTag(TAG_TODAY);
		personalFragment = fragmentManager.findFragmentByTag(TAG_PERSONAL);
		if (todayFragment == null) {
			todayFragment = IndexTodayNewsFragment.newInstance(TAG_TODAY);
			personalFragment = IndexPersonalFragment.newInstance(TAG_PERSONAL);
			// Both fragments are added in one transaction with the personal tab hidden, so the
			// today page shows first.
			fragmentManager.beginTransaction()
					.add(R.id.frame_index_content, todayFragment, TAG_TODAY)
					.add(R.id.frame_index_content, personalFragment, TAG_PERSONAL)
					.hide(personalFragment)
					.commit();
		}
		findViewById(R.id.tv_tab_index).setOnClickListener(this);
		findViewById(R.id.tv_tab_personal).setOnClickListener(this);
		// The tab states follow the fragments' restored hidden state rather than a fixed default.
		findViewById(R.id.tv_tab_index).setSelected(!todayFragment.isHidden());
		findViewById(R.id.tv_tab_personal).setSelected(todayFragment.isHidden());
		readPush(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readPush(intent);
		// This is called at once because the activity is already running; onResume calls it again
		// while pushPending stays set.
		IndexTodayNewsFragment.showPushedPage();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (pushPending) {
			IndexTodayNewsFragment.showPushedPage();
		}
	}
	
	private void readPush(Intent intent) {
		String cid = intent.getStringExtra(EXTRA_PUSH_CID);
		// A missing extra leaves both the saved id and the flag as they were.
		if (cid != null) {
			CidPreferences.saveCid(this, cid);
			pushPending = true;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Any clicked view other than the personal tab selects the today page.
		boolean personal = v.getId() == R.id.tv_tab_personal;
		getFragmentManager().beginTransaction()
				.hide(personal ? todayFragment : personalFragment)
				.show(personal ? personalFragment : todayFragment)
				.commit();
		findViewById(R.id.tv_tab_index).setSelected(!personal);
		findViewById(R.id.tv_tab_personal).setSelected(personal);
	}
	
	/**
	 * Back goes to the today page first, which closes its category pop; otherwise the default
	 * runs and the app closes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!IndexPersonalFragment.isNotBackKey(keyCode, event) && IndexTodayNewsFragment.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
