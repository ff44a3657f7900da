/*
 * Drives the search page by wiring listeners on the view's widgets and filling its tag sections
 * from resources and saved keywords. Every tap, list pick or keyboard action goes through
 * view.searchKeyword, and search(item) is the step that records the keyword, swaps the box for a
 * fixed keyword label and opens PageActivity. The history is a JSON array string under one key:
 * history() parses it, addToHistory reorders it, and every change is followed by refresh() so the
 * tags match.
 */
package com.renmebex.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app670705.R;
import com.renmebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.renmebex.shoppingguide.presenter.fragment.contract.SearchPresenter;
import com.renmebex.shoppingguide.ui.activity.PageActivity;
import com.renmebex.shoppingguide.ui.fragment.contract.SearchFragmentView;
import com.renmebex.shoppingguide.ui.widget.CleanableEditText;
import com.renmebex.shoppingguide.util.common.DisplayUtil;
import com.renmebex.shoppingguide.util.ui.KeyboardUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Runs the search page through SearchFragmentView: the keyword box, the hot, category and history
 * tags, the suggestions while typing and the search itself. The history is kept in
 * SharedPreferences, newest first and without repeats.
 */
public class SearchPresenterImpl implements SearchPresenter {
	private static final String PREFS_NAME = "search_history";
	private static final String KEY_KEYWORDS = "keywords";
	
	private final SearchFragmentView view;
	
	public SearchPresenterImpl(SearchFragmentView view) {
		this.view = view;
	}
	
	/**
	 * Registers every listener once. Calling it again would add a second text watcher, so
	 * suggestions would be built twice per keystroke.
	 */
	@Override
	public void initSearch() {
		final CleanableEditText edit = view.getEditKeyword();
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled; returning false for other actions
				// leaves them to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					view.searchKeyword(view.getKeyword());
					return true;
				}
				return false;
			}
		});
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The text is trimmed, so a box holding only spaces counts as empty and hides the
				// suggestions.
				showSuggestions(s.toString().trim());
			}
		});
		view.getRightIconLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view.searchKeyword(view.getKeyword());
			}
		});
		view.getKeywordTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the label after a search turns back to editing: the label row is hidden,
				// the box's parent is shown again, and the keyword is restored with the cursor at
				// its end.
				String keyword = view.getKeywordTextView().getText().toString();
				view.getSearchTvBackLayout().setVisibility(View.GONE);
				((View) edit.getParent()).setVisibility(View.VISIBLE);
				edit.setText(keyword);
				edit.setSelection(keyword.length());
				edit.requestFocus();
			}
		});
		view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removing the key is enough, because history() then reads its "[]" default and
				// refresh hides the history section.
				prefs().edit().remove(KEY_KEYWORDS).apply();
				refresh();
			}
		});
		view.getRelativeSearchList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The list's adapter holds the Strings built in showSuggestions, so this cast
				// holds.
				view.searchKeyword((String) parent.getItemAtPosition(position));
			}
		});
	}
	
	@Override
	public void loadSearchTags() {
		// The category tags come from the same names resource the today page uses for its tabs.
		showTags(view.getHotListLayout(), view.getHotTagLayout(), hotWords());
		showTags(view.getCategoryListLayout(), view.getCategoryTagLayout(),
				Arrays.asList(view.getHostActivity().getResources().getStringArray(R.array.today_classify_names)));
		refresh();
	}
	
	/**
	 * Shows the history tags anew.
	 */
	@Override
	public void refresh() {
		showTags(view.getHistoryList(), view.getHistoryTagLayout(), history());
	}
	
	/**
	 * Saves the keyword in the history, shows it in place of the keyword box and opens its results
	 * page.
	 */
	@Override
	public void search(Goods_Search_Hot_New item) {
		// Only the name is used; act and describe play no part here.
		String keyword = item.getName();
		// The history is read, reordered and written back in one step, so the new keyword is
		// already first when refresh redraws the tags below.
		prefs().edit().putString(KEY_KEYWORDS, new JSONArray(addToHistory(history(), keyword)).toString()).apply();
		view.getKeywordTextView().setText(keyword);
		// The fixed label replaces the edit box until the label is tapped, and the suggestion list
		// is closed too.
		view.getSearchTvBackLayout().setVisibility(View.VISIBLE);
		((View) view.getEditKeyword().getParent()).setVisibility(View.GONE);
		view.getSearchWordLayout().setVisibility(View.GONE);
		KeyboardUtil.hideKeyboard(view.getEditKeyword(), 0);
		refresh();
		// The results page is started last, after the label, history and keyboard are already
		// settled.
		PageActivity.start(view.getHostActivity(), keyword);
	}
	
	/**
	 * The history with the keyword first and no other copy of it.
	 */
	static List<String> addToHistory(List<String> history, String keyword) {
		// Example: history [shoes, bag, hat] with keyword bag gives [bag, shoes, hat], and a new
		// keyword is simply put in front. Matching uses equals, so it is exact and case-sensitive.
		List<String> keywords = new ArrayList<>();
		keywords.add(keyword);
		for (String old : history) {
			if (!old.equals(keyword)) {
				keywords.add(old);
			}
		}
		return keywords;
	}
	
	/**
	 * The hot words, then the history entries, that contain the keyword, each once.
	 */
	static List<String> suggestions(String keyword, List<String> hotWords, List<String> history) {
		// LinkedHashSet drops repeats but keeps first-seen order, so a word found in both lists
		// stays at its hot-word place. Example: keyword "ab", hot words [abc, x] and history [xab,
		// abc] give [abc, xab].
		LinkedHashSet<String> matches = new LinkedHashSet<>();
		for (String word : hotWords) {
			if (word.contains(keyword)) {
				matches.add(word);
			}
		}
		for (String word : history) {
			if (word.contains(keyword)) {
				matches.add(word);
			}
		}
		return new ArrayList<>(matches);
	}
	
	private void showSuggestions(String keyword) {
		// Every word contains the empty string, so empty text hides the list instead of matching
		// everything.
		if (keyword.isEmpty()) {
			view.getSearchWordLayout().setVisibility(View.GONE);
			return;
		}
		// A new adapter is made on each keystroke. Hot words and history are read afresh each
		// time, so a keyword searched a moment ago is already suggested.
		view.getRelativeSearchList().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
				android.R.layout.simple_list_item_1, suggestions(keyword, hotWords(), history())));
		view.getSearchWordLayout().setVisibility(View.VISIBLE);
	}
	
	/**
	 * One tag a word, each searching its word; the section is hidden when there is none.
	 */
	private void showTags(LinearLayout section, TagFlowLayout tagLayout, List<String> words) {
		Activity activity = view.getHostActivity();
		// This is 8dp in pixels, so each tag is padded 16dp left, 8dp top, 24dp right and 16dp
		// bottom.
		int padding = DisplayUtil.dip2px(activity, 8);
		// Clearing first means refresh and repeated loads replace the tags instead of adding to
		// them.
		tagLayout.removeAllViews();
		for (final String word : words) {
			TextView tag = new TextView(activity);
			tag.setBackgroundResource(R.drawable.bg_tag);
			tag.setPadding(padding * 2, padding, padding * 3, padding * 2);
			tag.setText(word);
			tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tag keeps its own word through the final loop variable.
					view.searchKeyword(word);
				}
			});
			tagLayout.addView(tag);
		}
		// Example: a cleared history gives an empty list, so the whole history section disappears.
		section.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
	}
	
	private List<String> hotWords() {
		return Arrays.asList(view.getHostActivity().getResources().getStringArray(R.array.search_hot_words));
	}
	
	private List<String> history() {
		List<String> keywords = new ArrayList<>();
		try {
			// A missing key reads as "[]", which is an empty history.
			JSONArray saved = new JSONArray(prefs().getString(KEY_KEYWORDS, "[]"));
			for (int index = 0; index < saved.length(); index++) {
				keywords.add(saved.getString(index));
			}
		} catch (JSONException e) {
			// The list is cleared because entries read before a malformed one were already added.
			// A bad saved value therefore gives an empty history, and the next search overwrites
			// it.
			keywords.clear();
		}
		return keywords;
	}
	
	private SharedPreferences prefs() {
		// The file is opened through the host activity on every call, so each history read or
		// write needs the page to be attached.
		return view.getHostActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
