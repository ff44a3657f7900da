/*
 * A minimal page that only shows a title passed in its intent. start builds that intent, and
 * onCreate reads it back under EXTRA_TITLE.
 */
package com.renmebex.shoppingguide.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;

/**
 * A plain page showing the title its intent carries, with a back control.
 */
public class PageActivity extends Activity {
	public static final String EXTRA_TITLE = "title";
	
	public static void start(Context context, String title) {
		context.startActivity(new Intent(context, PageActivity.class).putExtra(EXTRA_TITLE, title));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain tv_page_title and tv_page_back, since both are looked up by id
		// next.
		setContentView(R.layout.activity_page);
		((TextView) findViewById(R.id.tv_page_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
		// The back control only finishes this page, which returns to whatever started it.
		findViewById(R.id.tv_page_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
