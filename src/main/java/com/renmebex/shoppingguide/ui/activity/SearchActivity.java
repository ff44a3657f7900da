/*
 * Shows the search fragment as the activity's whole content.
 */
package com.renmebex.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renmebex.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * Hosts the search page.
 */
public class SearchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the earlier fragment, so adding one only on
		// a fresh start avoids a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, DtkSearchFragment.newInstance(null)).commit();
		}
	}
}
