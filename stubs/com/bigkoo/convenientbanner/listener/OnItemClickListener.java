/*
 * Stand-in for the banner library's item listener, which is not served here: the one callback
 * DtkSearchFragment implements.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
	void onItemClick(int position);
}
