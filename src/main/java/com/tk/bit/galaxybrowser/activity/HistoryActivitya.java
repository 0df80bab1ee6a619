/*
 * Shows browsing history grouped by day in an expandable list, and filters it into a flat search
 * list while the user types. It also offers a bookmark toggle per entry, a long-press menu to open
 * an entry in a new tab or delete it, an animated clear-all button with a confirm dialog, and a
 * restore-tabs switch. onCreate binds the views, then onInitialized builds both adapters.
 * loadHistoryData fills the parallel group and child lists that initGroupAdapter wraps. Picking an
 * entry returns its URL and a new-tab flag through resultIntent and finishes the activity. The
 * adapters hold the shared lists by reference, so these are edited in place and then notified.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.HistoryExpandableAdapter;
import com.tk.bit.galaxybrowser.adapter.HistoryListAdapter;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.database.search.SearchTermWithCount;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Both listener interfaces lead to the same two actions: a click goes to openResult in the current
 * tab, and a bookmark toggle goes to setBookmark.
 */
public class HistoryActivitya extends ThemedBaseActivity implements HistoryExpandableAdapter.HistoryEntryListener, HistoryListAdapter.HistoryItemListener {
    @BindView(R.id.rootViewHistory)
    RelativeLayout rootViewHistory;
    @BindView(R.id.listViewSearch)
    ListView listViewSearch;
    @BindView(R.id.btnCancelSearch)
    ImageButton btnCancelSearch;
    @BindView(R.id.imbClearHistory)
    ImageButton imbClearHistory;
    @BindView(R.id.historyListview)
    ExpandableListView expandableList;
    @BindView(R.id.autoSearchHistory)
    AutoCompleteTextView autoSearchHistory;
    @BindView(R.id.switchRestoreTabs)
    Switch switchRestoreTabs;
    @BindView(R.id.whitelist_empty)
    TextView whitelist_empty;
    @BindView(R.id.layoutNoHistory)
    LinearLayout layoutNoHistory;
    @BindView(R.id.layoutAutoComplete)
    RelativeLayout layoutAutoComplete;
    @BindView(R.id.textViewHeader)
    TextView titleHeader;
    /**
     * The last query typed. onClickCancelSearch resets it to an empty string.
     */
    String searchText;
    HistoryExpandableAdapter groupAdapter;
    HistoryListAdapter searchAdapter;
    BrowserDatabase database;
    /**
     * This list and historyChildren run in parallel: index i holds a day header here and that
     * day's item list there. loadHistoryData adds both together, so they always have the same
     * length and order.
     */
    private List<SearchTermWithCount> historyGroups = new LinkedList<>();
    private List<Object> historyChildren = new LinkedList<>();
    /**
     * The full history from database.getHistory, used as the source for search. The day groups
     * come from separate queries, so this list and the groups can differ after deletes.
     */
    private List<HistoryItem> historyItems = new LinkedList<>();
    /**
     * This same list instance is handed to searchAdapter in onInitialized, and filterHistory
     * clears and refills it. Replacing it with a new list would detach it from the adapter.
     */
    private List<HistoryItem> searchResults = new LinkedList<>();
    /**
     * One intent is reused for the result. openResult and onBackPressed each write their extras
     * into it.
     */
    Intent resultIntent = new Intent();
    Handler handler = new Handler();
    AnimationDrawable clearAnimation;
    AnimationDrawable restoreAnimation;
    Bundle savedState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(R.layout.activity_history);
        // Binding must come before onInitialized, which reads the bound views. appContext must
        // also be set first, because the search adapter and AppSettings are built from it.
        ButterKnife.bind(this);
        appContext = this;
        database = BrowserDatabase.getInstance();

        super.initSettings();
        onInitialized();
        ViewUtils.applyStyle(rootViewHistory, 0);
        ViewUtils.applyStyle(titleHeader, 2);
        new ActivityHelper().init(this);

    }

    @OnClick(R.id.imbBack)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.btnCancelSearch)
    public void onClickCancelSearch() {
        // Setting the text fires afterTextChanged, so filterHistory("") already shows the grouped
        // list. The lines below make the same visibility change directly.
        autoSearchHistory.setText("");
        searchText = "";
        expandableList.setVisibility(View.VISIBLE);
        listViewSearch.setVisibility(View.GONE);
    }

    @OnClick(R.id.imbClearHistory)
    public void onClickClearHistory() {
        // The clear animation has four frames of 150 ms, 600 ms in all. The dialog is posted with
        // the same 600 ms delay, so it opens as the animation ends.
        clearAnimation.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showClearDialog(appContext);
            }
        }, 600);

    }


    @OnCheckedChanged(R.id.switchRestoreTabs)
    void onChecked(boolean isCheck) {
        // The switch state is persisted here and read back in onInitialized, which restores it
        // each time the activity is created.
        AppSettings.getInstance(appContext).setRestoreTab(isCheck);
    }

    /**
     * Each call reloads the day groups from the database and builds a new adapter instead of
     * notifying the old one. Group 0 is expanded only when its header equals the localized today
     * string, ignoring case, so the list opens on today's entries when any exist.
     */
    private void initGroupAdapter() {

        loadHistoryData();
        groupAdapter = new HistoryExpandableAdapter(historyGroups, historyChildren);
        groupAdapter.setListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupAdapter.attach(inflater, this);
        expandableList.setAdapter(groupAdapter);
        if (historyGroups.size() > 0 && historyGroups.get(0).getTerm().equalsIgnoreCase(getString(R.string.history_group_today))) {
            expandableList.expandGroup(0);
        }

    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        expandableList.setDividerHeight(2);
        // A null indicator removes the default expand arrow from the group rows.
        expandableList.setGroupIndicator(null);
        expandableList.setClickable(true);
        initGroupAdapter();
        // This is a separate full query. historyItems drives search and the empty-state check
        // below, not the groups.
        historyItems = database.getHistory();
        searchAdapter = new HistoryListAdapter(appContext, searchResults);
        searchAdapter.setListener(this);
        listViewSearch = (ListView) findViewById(R.id.listViewSearch);
        listViewSearch.setVisibility(View.GONE);
        listViewSearch.setAdapter(searchAdapter);
        // With a threshold of 1, suggestions start after the first typed character.
        autoSearchHistory.setThreshold(1);
        switchRestoreTabs.setChecked(AppSettings.getInstance(appContext).isRestoreTab());
        try {
            // If a resource is missing or is not a BitmapDrawable, the exception is logged and one
            // or both animations stay null.
            BitmapDrawable drawable0 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_0);
            BitmapDrawable drawable1 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_1);
            BitmapDrawable drawable2 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_2);
            BitmapDrawable drawable3 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_3);
            BitmapDrawable drawable4 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_4);
            BitmapDrawable drawable5 = (BitmapDrawable) getResources().getDrawable(R.drawable.tk_clear_5);
            clearAnimation = new AnimationDrawable();
            clearAnimation.addFrame(drawable0, 150);
            clearAnimation.addFrame(drawable1, 150);
            clearAnimation.addFrame(drawable2, 150);
            clearAnimation.addFrame(drawable3, 150);
            // Being one-shot, the animation stops on its last frame, so the icon stays cleared
            // until restoreAnimation replaces it.
            clearAnimation.setOneShot(true);

            // Plays the clear frames back to the initial icon
            restoreAnimation = new AnimationDrawable();
            // The restore frames total 150+150+200+5×100 = 1000 ms. The 1200 ms delay in
            // showClearDialog's dismiss handler waits until this ends.
            restoreAnimation.addFrame(drawable4, 150);
            restoreAnimation.addFrame(drawable5, 150);
            restoreAnimation.addFrame(drawable5, 200);
            restoreAnimation.addFrame(drawable4, 100);
            restoreAnimation.addFrame(drawable3, 100);
            restoreAnimation.addFrame(drawable2, 100);
            restoreAnimation.addFrame(drawable1, 100);
            restoreAnimation.addFrame(drawable0, 100);
            restoreAnimation.setOneShot(true);
        } catch (Exception e) {
            Logger.logException(e);
        }
        // A null or empty history disables the clear button and the search box, shows the static
        // tk_clear_6 icon and the no-history layout.
        if (historyItems != null && historyItems.size() > 0) {
            imbClearHistory.setEnabled(true);
            imbClearHistory.setImageDrawable(clearAnimation);
            autoSearchHistory.setEnabled(true);
            layoutAutoComplete.setVisibility(View.VISIBLE);
            layoutNoHistory.setVisibility(View.GONE);
        } else {
            imbClearHistory.setEnabled(false);
            imbClearHistory.setImageResource(R.drawable.tk_clear_6);
            autoSearchHistory.setEnabled(false);
            layoutAutoComplete.setVisibility(View.GONE);
            layoutNoHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears both lists, then appends up to four groups in a fixed order: today, yesterday, two
     * days ago, and the rest from getOlderHistory. A group is added only when its list is
     * non-empty, so with no history from yesterday, index 1 is "two days ago". With a null
     * database both lists stay empty. An exception is logged and leaves whatever groups were added
     * before it.
     */
    public void loadHistoryData() {
        try {
            historyGroups.clear();
            historyChildren.clear();
            if (database != null) {
                List<HistoryItem> todaySubList = database.getTodayHistory();

                if (todaySubList != null && todaySubList.size() > 0) {
                    for (HistoryItem todayUrlRecord : todaySubList) {
                        Logger.debug(todayUrlRecord.getSiteURL());
                    }
                    // The child entry is the whole day list, stored as an Object so it fits the
                    // adapter's List<Object>.
                    historyChildren.add(todaySubList);
                    SearchTermWithCount groupHeaderToday = new SearchTermWithCount(getString(R.string.history_group_today));
                    historyGroups.add(groupHeaderToday);
                }

                List<HistoryItem> yesterdaySubList = database.getHistoryForDayOffset(-1);

                if (yesterdaySubList != null && yesterdaySubList.size() > 0) {
                    historyChildren.add(yesterdaySubList);
                    SearchTermWithCount groupHeaderYesterday = new SearchTermWithCount(getString(R.string.history_group_yesterday));
                    historyGroups.add(groupHeaderYesterday);
                }


                List<HistoryItem> twoDaySubList = database.getHistoryForDayOffset(-2);
                if (twoDaySubList != null && twoDaySubList.size() > 0) {
                    historyChildren.add(twoDaySubList);
                    SearchTermWithCount groupHeaderTwoDay = new SearchTermWithCount(getString(R.string.history_group_2_day_ago));
                    historyGroups.add(groupHeaderTwoDay);
                }

                List<HistoryItem> tenDaySubList = database.getOlderHistory();

                if (tenDaySubList != null && tenDaySubList.size() > 0) {
                    historyChildren.add(tenDaySubList);
                    SearchTermWithCount groupHeaderTenDay = new SearchTermWithCount(getString(R.string.history_group_10_day_ago));
                    historyGroups.add(groupHeaderTenDay);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onEntryClick(HistoryItem entry) {
        openResult(entry.getSiteURL(), false);
    }

    /**
     * Sets RESULT_OK with the extras "URL" and "NEW_TAB" on the shared intent, then finishes the
     * activity, so only one result is ever returned.
     */
    private void openResult(String url, boolean isNewTab) {
        resultIntent.putExtra("URL", url);
        resultIntent.putExtra("NEW_TAB", isNewTab);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onEntryBookmarkChanged(HistoryItem entry, boolean isChecked) {
        setBookmark(entry, isChecked);

    }

    /**
     * Flags the history row first. A checked item becomes a root-level bookmark (parent id 0,
     * parent name "HOME", type 0), saved with database.updateBookmark. Unchecking removes
     * the bookmark by URL.
     */
    private void setBookmark(HistoryItem entry, boolean isChecked) {
        database.setHistoryBookmarked(entry, isChecked);
        if (isChecked) {
            Bookmark bookmark = new Bookmark();
            bookmark.setTitle(entry.getTitle());
            bookmark.setDeleted(false);
            bookmark.setParentId(0);
            bookmark.setType(0);
            bookmark.setParentName("HOME");
            bookmark.setDeleteable(true);
            bookmark.setSiteURI(entry.getSiteURL());
            bookmark.setLastModifiedDate(Calendar.getInstance().getTime());
            database.updateBookmark(bookmark);
            ToastUtils.show(appContext, R.string.toast_add_bookmark_successful);
        } else {
            database.removeBookmark(entry.getSiteURL(), true);
            ToastUtils.show(appContext, R.string.toast_delete_bookmark_successful);
        }
    }

    @Override
    public void onItemClick(HistoryItem entry) {
        openResult(entry.getSiteURL(), false);

    }

    @Override
    public void onBookmarkChanged(HistoryItem entry, boolean isChecked) {
        setBookmark(entry, isChecked);
    }


    @Override
    public void onEntryLongClick(HistoryItem entry) {
        showItemMenu(entry);
    }

    private void showItemMenu(final HistoryItem historyItem) {

        new BottomSheet.Builder(appContext)
                .setSheet(R.menu.history_item_menu)
                .setTitle(historyItem.getTitle())
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown() {

                    }

                    @Override
                    public void onSheetItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.historyOpen:
                                // "Open" from this menu is the one path that asks for a new tab.
                                openResult(historyItem.getSiteURL(), true);
                                break;
                            case R.id.historyDelete:
                                // Drops the item from the search source, the current results and
                                // the database before the groups are rebuilt.
                                historyItems.remove(historyItem);
                                searchResults.remove(historyItem);
                                database.removeHistory(historyItem.getSiteURL());
                                // Rebuilding the groups from the database is what removes the
                                // deleted URL from the grouped view.
                                initGroupAdapter();
                                break;


                        }
                    }

                    @Override
                    public void onSheetDismissed(int dismissType) {

                    }

                }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resultIntent.putExtra("URL", "");
    }

    /**
     * Runs after every edit, including the programmatic setText("") in onClickCancelSearch.
     */
    @OnTextChanged(value = R.id.autoSearchHistory, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        searchText = s.toString();
        filterHistory(searchText);
    }

    // Matches the title, the unaccented lowercase title or the URL
    private void filterHistory(String s) {
        String searchTerm = s.toLowerCase();
        if (s != null && s.length() > 0) {
            searchResults.clear();
            for (int i = 0; i < historyItems.size(); i++) {
                HistoryItem item = historyItems.get(i);
                if (item != null && item.getTitle().contains(s)) {
                    searchResults.add(item);
                } else if (item != null && item.getTitleUnSignLowerCase().contains(searchTerm)) {
                    searchResults.add(item);
                } else if (item != null && item.getSiteURL().contains(s)) {
                    searchResults.add(item);
                }
            }

            // With no match, only the search list is hidden. The grouped list keeps whatever
            // visibility it had.
            if (searchResults.size() > 0) {
                listViewSearch.setVisibility(View.VISIBLE);
                expandableList.setVisibility(View.GONE);
                searchAdapter.notifyDataSetChanged();
            } else {
                listViewSearch.setVisibility(View.GONE);
            }
        } else {
            expandableList.setVisibility(View.VISIBLE);
            listViewSearch.setVisibility(View.GONE);
        }
    }

    /**
     * The restore animation is set on the button here but started only on dismiss. Both Cancel and
     * OK dismiss the dialog, so both reach the dismiss handler. Any exception while building the
     * dialog is logged, and the dialog is then not shown.
     */
    public void showClearDialog(Context context) {
        try {
            final Dialog dialog = new Dialog(context);
            // The no-title feature has to be requested before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_clear_history);
            imbClearHistory.setImageDrawable(restoreAnimation);
            dialog.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The lists are cleared in place because both adapters hold these same
                    // instances. The notify calls then show them empty.
                    historyItems.clear();
                    historyGroups.clear();
                    historyChildren.clear();
                    searchResults.clear();
                    database.removeAllHistory();
                    searchAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();

                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After the 1000 ms restore animation, the 1200 ms delay picks the final icon.
                    // With items left, as after Cancel, the clear animation returns. After OK the
                    // list is empty, so the button is disabled and the no-history layout is shown.
                    restoreAnimation.start();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (historyItems.size() > 0) {
                                imbClearHistory.setImageDrawable(clearAnimation);
                                layoutNoHistory.setVisibility(View.GONE);
                            } else {
                                imbClearHistory.setImageResource(R.drawable.tk_clear_6);
                                imbClearHistory.setEnabled(false);
                                layoutNoHistory.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 1200);

                }
            });

            ViewUtils.applyStyle(dialog.findViewById(R.id.rootViewDialog), 0);
            dialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
