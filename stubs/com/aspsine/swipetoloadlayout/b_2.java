/*
 * Stand-in for the swipe-to-load layout library's listener, which is not served here: the one
 * callback DtkSearchFragment implements.
 */
package com.aspsine.swipetoloadlayout;

public interface b_2 {
	void e_();
}
