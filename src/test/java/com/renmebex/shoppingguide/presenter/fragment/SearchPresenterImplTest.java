/*
 * Robolectric tests that reach the search page as a user does: they tap the today page's search
 * bar and build the search activity from the intent it started. A search is observed through the
 * title extra of the next started page activity. The tests cover the typed keyword, the tag rows,
 * suggestions, history, the clear control, statistics logging, and finally the static history and
 * suggestion rules without any activity.
 */
package com.renmebex.shoppingguide.presenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.ui.activity.PageActivity;
import com.renmebex.shoppingguide.ui.activity.SearchActivity;
import com.renmebex.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

/**
 * The search page's jobs, from the today page's search bar or the search activity.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterImplTest {
	/**
	 * Kept so tests can pause and resume the search activity.
	 */
	private ActivityController<SearchActivity> controller;
	private SearchActivity activity;
	
	private void openSearch() {
		// setup runs create, start and resume. The click records the started intent on the shadow
		// and launches nothing.
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.linear_title_search_rec).performClick();
		// Building from the recorded intent gives the search activity the same extras the today
		// page passed.
		controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(index).getNextStartedActivity()).setup();
		activity = controller.get();
		// Runs the main-looper tasks posted during setup before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private View view(int id) {
		return activity.findViewById(id);
	}
	
	private EditText edit() {
		return activity.findViewById(R.id.edt_search_keyword);
	}
	
	private ViewGroup tags(int id) {
		return activity.findViewById(id);
	}
	
	/**
	 * Expects each child of a tag row to be a TextView; index 0 is the first tag shown.
	 */
	private String tag(int id, int index) {
		return ((TextView) tags(id).getChildAt(index)).getText().toString();
	}
	
	private String searchedTitle() {
		// getNextStartedActivity removes the intent it returns, so null means no page was started
		// since the last call.
		Intent page = shadowOf(activity).getNextStartedActivity();
		return page == null ? null : page.getStringExtra(PageActivity.EXTRA_TITLE);
	}
	
	@Test
	public void openShowsHotAndCategoryTagsAndHidesEmptyHistory() {
		openSearch();
		// Six hot and eight category tags. History is GONE, not merely empty, because nothing has
		// been searched yet.
		assertEquals(6, tags(R.id.flowlayout_search_hot).getChildCount());
		assertEquals("连衣裙", tag(R.id.flowlayout_search_hot, 0));
		assertEquals(8, tags(R.id.flowlayout_search_category).getChildCount());
		assertEquals("女装", tag(R.id.flowlayout_search_category, 0));
		assertEquals(View.GONE, view(R.id.linear_history_list).getVisibility());
	}
	
	@Test
	public void typedKeywordIsTrimmedSearchedAndLeadsTheHistory() {
		openSearch();
		edit().setText("   ");
		// Blank input is empty once trimmed, so no page starts.
		edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(searchedTitle());
		
		edit().setText("  口红 ");
		edit().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Spaces on both sides are trimmed before the search and before the keyword is shown.
		assertEquals("口红", searchedTitle());
		assertEquals("口红", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
		// After a search the keyword shows as a label in place of the edit box, and the suggestion
		// list is hidden.
		assertTrue(view(R.id.linear_search_keyword_tv_bac).isShown());
		assertFalse(edit().isShown());
		assertFalse(view(R.id.layout_search_word_relative).isShown());
		
		edit().setText("运动鞋");
		// The search icon runs the same search as the keyboard action.
		view(R.id.linear_right_icon_search).performClick();
		assertEquals("运动鞋", searchedTitle());
		// Newest first: 运动鞋 leads, and the earlier 口红 moves to second place.
		assertEquals("运动鞋", tag(R.id.flowlayout_search_history, 0));
		assertEquals("口红", tag(R.id.flowlayout_search_history, 1));
	}
	
	@Test
	public void tappingATagSearchesItsWord() {
		openSearch();
		tags(R.id.flowlayout_search_hot).getChildAt(1).performClick();
		assertEquals("口红", searchedTitle());
		tags(R.id.flowlayout_search_category).getChildAt(2).performClick();
		assertEquals("美妆", searchedTitle());
		// History is now 美妆 then 口红, so tag 1 is 口红. Searching it again moves it to the front
		// without a duplicate, which leaves two entries.
		tags(R.id.flowlayout_search_history).getChildAt(1).performClick();
		assertEquals("口红", searchedTitle());
		assertEquals("口红", tag(R.id.flowlayout_search_history, 0));
		assertEquals(2, tags(R.id.flowlayout_search_history).getChildCount());
	}
	
	@Test
	public void typingShowsMatchingSuggestionsThatSearchWhenTapped() {
		openSearch();
		// A search first puts the keyword label on screen, so tapping the label reopens the edit
		// box for typing.
		tags(R.id.flowlayout_search_category).getChildAt(5).performClick();
		view(R.id.tv_search_keyword).performClick();
		edit().setText("包");
		ListView list = activity.findViewById(R.id.list_relative_search_word);
		assertTrue(view(R.id.layout_search_word_relative).isShown());
		// Only one suggestion contains 包 here.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("零食大礼包", list.getAdapter().getItem(0));
		// Tapping a suggestion searches it like a typed keyword.
		shadowOf(list).performItemClick(0);
		assertEquals("零食大礼包", searchedTitle());
		view(R.id.tv_search_keyword).performClick();
		edit().setText("");
		// Empty text hides the suggestion list again.
		assertFalse(view(R.id.layout_search_word_relative).isShown());
	}
	
	@Test
	public void tappingTheKeywordEditsItAgain() {
		openSearch();
		tags(R.id.flowlayout_search_hot).getChildAt(3).performClick();
		view(R.id.tv_search_keyword).performClick();
		assertTrue(edit().isShown());
		assertFalse(view(R.id.linear_search_keyword_tv_bac).isShown());
		assertEquals("手机壳", edit().getText().toString());
		// The cursor goes to the end: 手机壳 has three characters, so the selection starts at 3.
		assertEquals(3, edit().getSelectionStart());
	}
	
	@Test
	public void clearHistoryEmptiesAndHidesIt() {
		openSearch();
		tags(R.id.flowlayout_search_hot).getChildAt(0).performClick();
		// One search makes the history section visible.
		assertTrue(view(R.id.linear_history_list).isShown());
		// Clearing removes every history tag and sets the section to GONE.
		view(R.id.linear_clear_history).performClick();
		assertEquals(0, tags(R.id.flowlayout_search_history).getChildCount());
		assertEquals(View.GONE, view(R.id.linear_history_list).getVisibility());
	}
	
	@Test
	public void backClosesTheSearchPage() {
		openSearch();
		view(R.id.linear_left_back).performClick();
		// isFinishing proves the back control called finish on the search activity.
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void returningRefreshesTheHistory() {
		openSearch();
		// Pausing first lets a second search activity add to the history while this one is in the
		// background.
		controller.pause();
		// A separate instance built without the launch intent; the check after resume shows that
		// both instances share one history.
		SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((ViewGroup) other.findViewById(R.id.flowlayout_search_hot)).getChildAt(4).performClick();
		// Resuming reloads the history, so the other instance's search of hot tag 4, 运动鞋, now
		// leads it.
		controller.resume();
		assertEquals("运动鞋", tag(R.id.flowlayout_search_history, 0));
	}
	
	@Test
	public void clearControlShowsWithTextAndEmptiesTheBox() {
		openSearch();
		// Index 2 of the compound drawables is the right-hand one; it is null while the box is
		// empty.
		assertNull(edit().getCompoundDrawables()[2]);
		edit().setText("abc");
		assertNotNull(edit().getCompoundDrawables()[2]);
		// Two pixels left of the right padding, which is inside the right drawable where the clear
		// control is drawn.
		int x = edit().getWidth() - edit().getPaddingRight() - 2;
		// A down and an up at one point make a tap on that spot; performClick would carry no
		// position.
		edit().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		edit().dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, 5, 0));
		assertEquals("", edit().getText().toString());
		assertNull(edit().getCompoundDrawables()[2]);
	}
	
	@Test
	public void pageStatisticsOnShowAndPause() {
		// Clears earlier log lines so that only this test's statistics calls are matched.
		ShadowLog.clear();
		openSearch();
		// Statistics calls are checked through log lines under the tag StatAgent, with exactly
		// these texts.
		assertTrue(ShadowLog.getLogsForTag("StatAgent").stream().anyMatch(log -> log.msg.equals("d")));
		controller.pause();
		assertTrue(ShadowLog.getLogsForTag("StatAgent").stream().anyMatch(log -> log.msg.equals("b DtkSearchFragment")));
	}
	
	@Test
	public void historyAndSuggestionRules() {
		// addToHistory moves a repeated word to the front without a duplicate and keeps the rest
		// in order. An empty history gives a list of one word.
		assertEquals(Arrays.asList("b", "a", "c"), SearchPresenterImpl.addToHistory(Arrays.asList("a", "b", "c"), "b"));
		assertEquals(Collections.singletonList("x"), SearchPresenterImpl.addToHistory(Collections.emptyList(), "x"));
		// suggestions keeps the words that contain the keyword, from the first list and then the
		// second. 口红 is in both lists but appears once.
		assertEquals(Arrays.asList("口红", "红茶"),
				SearchPresenterImpl.suggestions("红", Arrays.asList("口红", "连衣裙"), Arrays.asList("红茶", "口红")));
	}
}
