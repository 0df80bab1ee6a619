/*
 * A FrameLayout that inflates a search bar with back, voice and clear buttons, a transparent
 * backdrop and a suggestion list. As the user types, a text watcher takes up to 5 URL records from
 * BrowserDatabase. A one-shot timer then asks SuggestClient for web suggestions and appends up to
 * 5 more. The adapter's filter then decides, through onFilterComplete, whether the list is shown.
 * open and close toggle the layout and notify OnSearchViewListener, and submitQuery passes text to
 * OnQueryTextListener. The watcher casts the adapter to SuggestionAdapter without checking, so
 * setSuggestions or setAdapter has to supply one before any text change. The open flag and query
 * text survive recreation through SavedState.
 */
package com.tk.bit.galaxybrowser.suggestions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.utils.AnimationUtil;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.suggest.SuggestClient;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Search view that shows URL suggestions from the local database and from web
 * suggestions.
 */
public class UrlSuggestionSearchView extends FrameLayout implements
		Filter.FilterListener {

	/**
	 * The EditText where the user types the query string.
	 */
	private EditText searchTextView;

	/**
	 * Set by setAdapter; the text watcher and item clicks expect a SuggestionAdapter here.
	 */
	private ListAdapter adapter;

	/**
	 * Layout that contains the entire item
	 */
	private RelativeLayout searchTopBar;

	/**
	 * Go back arrow
	 */
	private ImageButton backButton;

	/**
	 * Clear text button
	 */
	private ImageButton clearButton;

	/**
	 * Transparent view the take up the rest of the space or listen for clicks
	 */
	private View transparentView;

	/**
	 * List of suggestions that can be selected
	 */
	private ListView suggestionList;

	/**
	 * Placeholder view for animations
	 */
	private View searchLayout;

	private ImageButton voiceButton;

	private Drawable suggestionIcon;

	/**
	 * Special listener for submission, text change and opening or closing the
	 * view
	 */
	private OnQueryTextListener queryTextListener;
	private OnSearchViewListener searchViewListener;

	/**
	 * Whether the search view is open
	 */
	private boolean opened = false;
	private boolean clearingFocus;

	private boolean submitOnClick = true;
	private boolean voiceSearchEnabled;

	private boolean ellipsize = false;
	/**
	 * Set by setQuery for non-empty text so the next text change shows only database suggestions
	 * and skips the web fetch.
	 */
	boolean submitPending = false;
	private SuggestClient suggestionFetcher = new SuggestClient();
	/**
	 * Holds the latest web-fetch timer so the next keystroke can cancel it.
	 */
	Timer timer = null;

	List<UrlRecord> visibleSuggestions = new ArrayList<>();
	List<UrlRecord> dbSuggestions;

	/**
	 * Duration for animations to finish
	 */
	private int animationDuration;

	private SavedState savedState;
	private CharSequence oldQueryText;
	private CharSequence queryText;
	private Context context;

	private MenuItem menuItem;
	
	public UrlSuggestionSearchView(Context context) {
		this(context, null);
	}

	public UrlSuggestionSearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UrlSuggestionSearchView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		// defStyleAttr is not passed to super; it is used only in applyAttributes. initViews must
		// run first because every attribute setter touches an inflated child view.
		super(context, attrs);
		this.context = context;
		initViews();
		applyAttributes(attrs, defStyleAttr);
	}

	private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MaterialSearchView, defStyleAttr, 0);

		if (a != null) {

			if (a.hasValue(R.styleable.MaterialSearchView_searchBackground)) {
				setBackground(a.getDrawable(R.styleable.MaterialSearchView_searchBackground));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_android_textColor)) {
				setTextColor(a.getColor(R.styleable.MaterialSearchView_android_textColor, 0));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_android_textColorHint)) {
				setHintTextColor(a.getColor(R.styleable.MaterialSearchView_android_textColorHint, 0));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_android_hint)) {
				// The presence of the hint attribute sets the fixed omnibox hint string; the
				// attribute's own value is not read.
				setHint(context.getString(R.string.main_omnibox_input_hint));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_searchVoiceIcon)) {
				setVoiceIcon(a.getDrawable(R.styleable.MaterialSearchView_searchVoiceIcon));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_searchCloseIcon)) {
				setCloseIcon(a.getDrawable(R.styleable.MaterialSearchView_searchCloseIcon));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_searchBackIcon)) {
				setBackIcon(a.getDrawable(R.styleable.MaterialSearchView_searchBackIcon));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_searchSuggestionBackground)) {
				setSuggestionBackground(a.getDrawable(R.styleable.MaterialSearchView_searchSuggestionBackground));
			}

			if (a.hasValue(R.styleable.MaterialSearchView_searchSuggestionIcon)) {
				setSuggestionIcon(a.getDrawable(R.styleable.MaterialSearchView_searchSuggestionIcon));
			}

			// The TypedArray is recycled only after every attribute has been read.
			a.recycle();
		}
	}

	private void initViews() {

		// Inflates into this view (attachToRoot true); the lookups below depend on these IDs
		// existing in the search_view layout.
		LayoutInflater.from(context).inflate(R.layout.search_view, this, true);

		searchLayout = findViewById(R.id.search_layout);
		searchTopBar = (RelativeLayout) searchLayout
				.findViewById(R.id.search_top_bar);
		suggestionList = (ListView) searchLayout
				.findViewById(R.id.suggestion_list);
		searchTextView = (EditText) searchLayout
				.findViewById(R.id.searchTextView);
		backButton = (ImageButton) searchLayout.findViewById(R.id.action_up_btn);
		voiceButton = (ImageButton) searchLayout
				.findViewById(R.id.action_voice_btn);
		clearButton = (ImageButton) searchLayout
				.findViewById(R.id.action_empty_btn);
		transparentView = searchLayout.findViewById(R.id.transparent_view);

		searchTextView.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		voiceButton.setOnClickListener(clickListener);
		clearButton.setOnClickListener(clickListener);
		transparentView.setOnClickListener(clickListener);

		searchTextView.setHint(context
				.getString(R.string.main_omnibox_input_hint));
		// Voice search starts disabled, so updateVoiceVisibility(true) hides the voice button
		// until setVoiceSearch(true) is followed by another visibility update.
		voiceSearchEnabled = false;
		updateVoiceVisibility(true);

		setupListeners();

		// The list stays hidden until focus or a filter result shows it.
		suggestionList.setVisibility(View.GONE);


		setAnimationDuration(AnimationUtil.ANIMATION_DURATION_MEDIUM);

	}

	private void setupListeners() {
		// What happens then the user press the search on the keyboard
		searchTextView
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView,
							int actionId, KeyEvent keyEvent) {
						// Any editor action, not only the search key, submits the query; returning
						// true consumes the event.
						submitQuery();
						return true;
					}
				});

		searchTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Loads up to 100 records for an empty prefix and shows the first 5. For example,
				// 12 records show 5, and 3 records show all 3.
				dbSuggestions = BrowserDatabase.getInstance().getAutoCompleteUrls("", 100);

				visibleSuggestions.clear();
				if(dbSuggestions.size()>5)
				{
					visibleSuggestions.addAll(dbSuggestions.subList(0, 5));
				}
				else
				{
					visibleSuggestions.addAll(dbSuggestions);
				}
								
				((SuggestionAdapter) adapter).setItems(visibleSuggestions);
				((SuggestionAdapter) adapter).notifyDataSetChanged();
				filterSuggestions("");
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears the list, filters and updates the buttons once here; the try block
				// repeats these steps and then refreshes the suggestions.
				queryText = s;
				visibleSuggestions.clear();
				filterSuggestions(s);
				onQueryTextChanged(s);

				try {

					queryText = s;
					visibleSuggestions.clear();
					((SuggestionAdapter) adapter).setItems(visibleSuggestions);
					filterSuggestions(s);
					onQueryTextChanged(s);

					final String query = s.toString().trim();

					// Cancels any pending web request and the previous timer, so only the latest
					// text can start a fetch.
					suggestionFetcher.cancelPending();
					if (timer != null) {
						timer.cancel();
						timer = null;
					}

					// The database lookup uses the untrimmed text, while the web fetch below uses
					// the trimmed query.
					dbSuggestions = BrowserDatabase.getInstance().getAutoCompleteUrls(queryText.toString(), 100);

					// After setQuery, only database suggestions are shown and the flag is reset,
					// so picking a suggestion does not trigger a web lookup.
					if (submitPending) {
						visibleSuggestions.clear();
						if(dbSuggestions.size()>5)
						{
							visibleSuggestions.addAll(dbSuggestions.subList(0, 5));
						}
						else
						{
							visibleSuggestions.addAll(dbSuggestions);
						}
						
						((SuggestionAdapter) adapter).setItems(visibleSuggestions);
						((SuggestionAdapter) adapter).notifyDataSetChanged();
						filterSuggestions(query);
						submitPending = false;
					} else {
					
						// Web suggestions are fetched once the timer fires
						timer = new Timer();
						// Captured copy, because the timer field may already point at a newer
						// timer when the task runs.
						final Timer ownTimer = timer;
						timer.schedule(new TimerTask() {

							@Override
							public void run() {

								ownTimer.cancel();

								// Only trimmed queries of 2 or more characters are sent to the
								// web. For example, "a" is skipped and "ab" is fetched.
								if (query.toString().length() > 1) {

									suggestionFetcher.fetchSuggestions(context,
											query,
											new SuggestClient.SuggestCallback() {

												@Override
												public void onSuggestions(
														List<UrlRecord> suggestions) {
													// Builds at most 10 rows: up to 5 database records,
													// then up to 5 web suggestions. For example, 8
													// database and 3 web results give 5 + 3 = 8 rows.
													visibleSuggestions.clear();
													if (dbSuggestions.size() > 5) {
														visibleSuggestions
																.addAll(dbSuggestions
																		.subList(
																				0,
																				5));
													} else {
														visibleSuggestions
																.addAll(dbSuggestions);
													}
													if (suggestions.size() > 5) {
														visibleSuggestions
																.addAll(suggestions
																		.subList(
																				0,
																				5));
													} else {
														visibleSuggestions
																.addAll(suggestions);
													}
													((SuggestionAdapter) adapter)
															.setItems(visibleSuggestions);
													((SuggestionAdapter) adapter)
															.notifyDataSetChanged();
													filterSuggestions(query);
												}

												@Override
												public void onError() {
													// When the web fetch fails, only the database
													// records are shown.
													visibleSuggestions.clear();
													if (dbSuggestions.size() > 5) {
														visibleSuggestions
																.addAll(dbSuggestions
																		.subList(
																				0,
																				5));
													} else {
														visibleSuggestions
																.addAll(dbSuggestions);
													}
													((SuggestionAdapter) adapter)
															.setItems(visibleSuggestions);
													((SuggestionAdapter) adapter)
															.notifyDataSetChanged();
													filterSuggestions(query);
												}
											});
								}
							}
						}, 0, 1500);
					}

				} catch (Exception e) {
					// An exception in the watcher is logged and not rethrown, so typing continues.
					Logger.logException(e);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		searchTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus opens the soft keyboard and shows the list when the adapter has
				// items.
				if (hasFocus) {
					showKeyboard(searchTextView);
					showSuggestionList();
				}
			}
		});

	}

	private void filterSuggestions(CharSequence s) {
		// Filtering runs asynchronously; the result count comes back through onFilterComplete on
		// this view.
		if (adapter != null && adapter instanceof SuggestionAdapter) {
			((SuggestionAdapter) adapter).getFilter().filter(s, this);
		}

	}

	/**
	 * Here we handle all the click events
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches by view identity among the five views that share this listener.
			if (v == backButton) {
				close();
			} else if (v == voiceButton) {
				// Check to see if we have a speech recognition
				PackageManager pm = context
						.getPackageManager();
				// Voice search starts only if some activity handles speech recognition; otherwise
				// the user sees a toast.
				List<ResolveInfo> activities = pm.queryIntentActivities(
						new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
				if (activities.size() != 0) {
					startVoiceSearch();
				} else {
					ToastUtils.show(context, context
							.getString(R.string.voice_search_not_avaiable_inform));
				}

			} else if (v == clearButton) {
				// Clearing the text fires the text watcher with an empty string, which hides the
				// clear button.
				searchTextView.setText(null);

			} else if (v == searchTextView) {
				showSuggestionList();
			} else if (v == transparentView) {
				close();
			}
		}
	};

	/**
	 * Start the voice search
	 */
	private void startVoiceSearch() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
		// Starts only when the context is an Activity. The recognition result goes to that
		// Activity's onActivityResult with request code 9999, not to this view.
		if (context instanceof Activity) {
			try {
				((Activity) context).startActivityForResult(intent, 9999);
			} catch (Exception e) {
				Logger.logException(e);
			}

		}
	}

	/**
	 * Show/hide the clear button when needed, also handle the voice icon
	 */
	private void onQueryTextChanged(CharSequence s) {
		// Reads the EditText itself rather than s; the listener is told only when the text differs
		// from the last value seen.
		queryText = searchTextView.getText();
		boolean hasText = !TextUtils.isEmpty(queryText);
		if (hasText) {
			clearButton.setVisibility(VISIBLE);
			updateVoiceVisibility(false);
		} else {
			clearButton.setVisibility(GONE);
			updateVoiceVisibility(true);
		}

		if (queryTextListener != null
				&& !TextUtils.equals(s, oldQueryText)) {
			queryTextListener.onQueryTextChange(s.toString());
		}

		oldQueryText = s.toString();
	}

	/**
	 * Submit the query to any interested {@link OnQueryTextListener}s
	 */
	private void submitQuery() {
		CharSequence query = searchTextView.getText();
		// Empty or whitespace-only text is ignored. A listener returning true keeps the view open;
		// otherwise the view closes and clears its text.
		if (query != null && TextUtils.getTrimmedLength(query) > 0) {
			if (queryTextListener == null
					|| !queryTextListener
							.onQueryTextSubmit(query.toString())) {
				close();
				searchTextView.setText(null);// Clear the text from the
				// entry view.
			}
		}
	}

	private boolean isVoiceSearchUnavailable() {
		// Edit mode counts as unavailable, so a layout preview never queries the package manager.
		return this.isInEditMode()
				|| getContext()
						.getPackageManager()
						.queryIntentActivities(
								new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
								0).size() == 0;
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void showKeyboard(View view) {
		// On API 10 and below, focus is cleared before it is requested again.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			if (view.hasFocus()) {
				view.clearFocus();
			}
		}
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackground(Drawable background) {
		// Applies to the top bar, not to this FrameLayout; setBackgroundColor below does the same.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			searchTopBar.setBackground(background);
		} else {
			searchTopBar.setBackgroundDrawable(background);
		}

	}

	@Override
	public void setBackgroundColor(int color) {
		searchTopBar.setBackgroundColor(color);
	}

	public void setTextColor(int color) {
		searchTextView.setTextColor(color);
	}

	public void setHintTextColor(int color) {
		searchTextView.setHintTextColor(color);
	}

	public void setHint(CharSequence hint) {
		searchTextView.setHint(hint);
	}

	public void setVoiceIcon(Drawable icon) {
		voiceButton.setImageDrawable(icon);
	}

	public void setCloseIcon(Drawable icon) {
		clearButton.setImageDrawable(icon);
	}

	public void setBackIcon(Drawable icon) {
		backButton.setImageDrawable(icon);
	}

	public void setSuggestionIcon(Drawable icon) {
		suggestionIcon = icon;
	}

	@SuppressWarnings("deprecation")
	public void setSuggestionBackground(Drawable background) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			suggestionList.setBackground(background);
		} else {
			suggestionList.setBackgroundDrawable(background);
		}
	}

	public void setCursorDrawable(int drawable) {
		try {
			// Sets a private TextView field through reflection. Any failure is logged, and the
			// cursor stays unchanged.
			Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(searchTextView, drawable);
		} catch (Exception ignored) {
			Log.e("MaterialSearchView", ignored.toString());
		}
	}

	public void setVoiceSearch(boolean voiceSearch) {
		// Only stores the flag; the voice button changes at the next updateVoiceVisibility call.
		this.voiceSearchEnabled = voiceSearch;
	}

	public void showSuggestionList() {
		// Shows the list only when the adapter holds at least one item.
		if (adapter != null && adapter.getCount() > 0) {
			if (suggestionList.getVisibility() == GONE) {
				suggestionList.setVisibility(VISIBLE);
			}
		}

	}

	public void setSubmitOnClick(boolean submit) {
		this.submitOnClick = submit;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		suggestionList.setOnItemClickListener(listener);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		suggestionList.setAdapter(adapter);
		// Re-filters the new adapter against the current text, so the list matches what is already
		// typed.
		filterSuggestions(searchTextView.getText());
	}

	public void setSuggestions(final List<UrlRecord> suggestions) {
		// A null or empty list keeps the previous adapter and only hides the backdrop.
		if (suggestions != null && suggestions.size() > 0) {
			transparentView.setVisibility(View.VISIBLE);
			// Uses the current suggestionIcon and ellipsize, so setSuggestionIcon and setEllipsize
			// must be called before this to take effect.
			final SuggestionAdapter adapter = new SuggestionAdapter(context,
					suggestions, suggestionIcon, ellipsize);
			setAdapter(adapter);
			setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The clicked item's site URL becomes the query, is submitted when
					// submitOnClick is true, and the view then closes.
					String title = ((UrlRecord) adapter.getItem(position))
							.getSiteURL();
					setQuery(title, submitOnClick);
					close();
				}
			});

		} else {
			transparentView.setVisibility(View.GONE);
		}
	}

	public void hideSuggestionList() {
		if (suggestionList.getVisibility() == VISIBLE) {
			suggestionList.setVisibility(GONE);
		}
	}

	public void setmOldQueryText(CharSequence mOldQueryText) {
		// Unlike setQuery, this does not set submitPending, so the text change can start a web
		// fetch.
		searchTextView.setText(mOldQueryText);
		if (mOldQueryText != null) {
			searchTextView.setSelection(searchTextView.length());
			searchTextView.requestFocus();
			this.queryText = mOldQueryText;
		}
	}

	public void setQuery(CharSequence query, boolean submit) {
		// The flag must be set before setText, because setText fires the watcher at once.
		if(query != null && !query.toString().isEmpty())
		{
			submitPending = true;
		}
		
		searchTextView.setText(query);

		if (query != null) {
			searchTextView.setSelection(searchTextView.length());
			this.queryText = query;
		}
		// Submit the query
		if (submit && !TextUtils.isEmpty(query)) {
			submitQuery();
		}
	}

	public void updateVoiceVisibility(boolean showVoiceIcon) {
		// The button shows only when requested, when a recognizer exists, and when voice search is
		// enabled.
		if ((showVoiceIcon && !isVoiceSearchUnavailable() && voiceSearchEnabled)) {
			voiceButton.setVisibility(VISIBLE);
		} else {
			voiceButton.setVisibility(GONE);
		}

	}

	public void setMenuItem(MenuItem item) {
		menuItem = item;

		// A menu click opens the view with animation and consumes the event.
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				openWithAnimation();
				return true;
			}
		});
	}

	public boolean isOpen() {
		return opened;
	}

	public void setAnimationDuration(int duration) {
		this.animationDuration = duration;
	}

	public void openWithAnimation() {
		open(true);
	}

	public void open(boolean animate) {
		// Does nothing if already open. opened becomes true at once, even though the animated path
		// reports shown later.
		if (!isOpen()) {

			searchTextView.setText(null);
			searchTextView.requestFocus();

			// Without animation, the shown callback fires at once. With animation, it fires from
			// the listener's onAnimationEnd callback.
			if (animate) {
				revealSearch();
			} else {
				searchLayout.setVisibility(VISIBLE);
				if (searchViewListener != null) {
					searchViewListener.onSearchViewShown();
				}
			}

			opened = true;

		}
	}

	private void revealSearch() {

		AnimationUtil.AnimationListener listener = new AnimationUtil.AnimationListener() {
			@Override
			public boolean onAnimationStart(View view) {
				return false;
			}

			@Override
			public boolean onAnimationEnd(View view) {
				if (searchViewListener != null) {
					searchViewListener.onSearchViewShown();
				}

				return false;
			}

			@Override
			public boolean onAnimationCancel(View view) {
				return false;
			}
		};

		// On Lollipop and later the top bar is revealed; earlier versions fade in the whole layout
		// over animationDuration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			searchLayout.setVisibility(VISIBLE);
			AnimationUtil.reveal(searchTopBar, listener);

		} else {

			AnimationUtil.fadeInView(searchLayout, animationDuration, listener);

		}

	}

	public void close() {
		// Clearing the text fires the watcher first. The view then hides the list, drops focus and
		// the keyboard, hides the layout and notifies the listener.
		if (isOpen()) {
			searchTextView.setText(null);

			hideSuggestionList();
			clearFocus();
			searchLayout.setVisibility(GONE);

			if (searchViewListener != null) {
				searchViewListener.onSearchViewClosed();
			}

			opened = false;
		}

	}

	public void setOnQueryTextListener(OnQueryTextListener listener) {
		queryTextListener = listener;
	}

	public void setOnSearchViewListener(OnSearchViewListener listener) {
		searchViewListener = listener;
	}

	public void setEllipsize(boolean flag) {
		ellipsize = flag;
	}

	public interface OnQueryTextListener {
		boolean onQueryTextSubmit(String query);

		boolean onQueryTextChange(String newText);
	}

	public interface OnSearchViewListener {

		void onSearchViewShown();

		void onSearchViewClosed();
	}

	@Override
	public void onFilterComplete(int count) {
		// The filter's count decides visibility. For example, 0 matches hide the list.
		if (count > 0) {showSuggestionList();}
		else {hideSuggestionList();}

	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// While clearFocus runs, requests are refused so focus is not handed back to the EditText.
		if (clearingFocus || !isFocusable()) return false;
		return searchTextView.requestFocus(direction, previouslyFocusedRect);

	}

	@Override
	public void clearFocus() {
		// The flag is set before the super call and cleared after it, covering any focus requests
		// made in between.
		clearingFocus = true;
		hideKeyboard(this);
		super.clearFocus();
		searchTextView.clearFocus();
		clearingFocus = false;

	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		savedState = new SavedState(superState);
		savedState.queryText = queryText != null ? queryText.toString()
				: null;
		// Only the query text and the open flag are saved; suggestions are rebuilt from typing.
		savedState.open = opened;

		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		savedState = (SavedState) state;

		if (savedState.open) {
			// Restores without animation, then sets the query without submitting. A non-empty
			// query sets submitPending, so restoring skips the web fetch.
			open(false);
			setQuery(savedState.queryText, false);
		}

		super.onRestoreInstanceState(savedState.getSuperState());
	}

	/**
	 * Keeping track of the search state
	 */
	static class SavedState extends View.BaseSavedState {

		String queryText;
		boolean open;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			queryText = in.readString();
			// The boolean travels as an int 1 or 0, and the read order must match writeToParcel.
			open = in.readInt() == 1;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(queryText);
			out.writeInt(open ? 1 : 0);
		}

		/**
		 * The Parcelable machinery requires this CREATOR to rebuild SavedState from a Parcel.
		 */
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

}
