/*
 * Robolectric tests for HistoryActivitya, the history screen. setUp stores three visits dated
 * today, yesterday and five days ago, so the list has three day groups. Tests reach into the
 * activity's groupAdapter, expandableList and search views to tap rows, long-press for the action
 * sheet, toggle the bookmark star, search and clear all history. They then check the database,
 * AppSettings and the result Intent handed back with its URL and NEW_TAB extras. ImageLoader is
 * set up once per JVM because the rows load favicons through it.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityaTest {
    private BrowserDatabase db;

    @Before
    public void setUp() throws Exception {
        // Favicons go to a closed port on this machine.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
        db = FreshStart.reset();
        // ImageLoader is a process-wide singleton that stays initialised across tests, so init
        // only runs the first time.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Offsets 0, -1 and -5 fall on three different days, giving groups 0, 1 and 2 in that
        // order.
        visit("http://today.com/", "Today page", 0);
        visit("http://yesterday.com/", "Yesterday page", -1);
        visit("http://old.com/", "Old page", -5);
    }

    @After
    public void tearDown() {
        // The system property is global to the JVM, so it is set back after each test for whatever
        // runs next.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
    }

    private void visit(String url, String title, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DATE moves the current time by whole days and keeps the time of day.
        calendar.add(Calendar.DATE, dayOffset);
        HistoryItem item = new HistoryItem();
        item.setSiteURL(url);
        item.setTitle(title);
        item.setLastOpen(calendar.getTime());
        db.saveHistory(item);
    }

    private HistoryActivitya start() {
        return Robolectric.setupActivity(HistoryActivitya.class);
    }

    private View row(HistoryActivitya activity, int group) {
        // Builds child 0 of the given group with no view to recycle, so a fresh row is inflated
        // whether or not the group is expanded.
        return activity.groupAdapter.getChildView(group, 0, false, null, activity.expandableList);
    }

    @Test
    public void groupsByDayAndATapReturnsTheUrl() {
        HistoryActivitya activity = start();
        ExpandableListAdapter groups = activity.expandableList.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        // Only today's group starts expanded.
        assertTrue(activity.expandableList.isGroupExpanded(0));
        assertFalse(activity.expandableList.isGroupExpanded(1));
        assertEquals("http://old.com/", ((TextView) row(activity, 2).findViewById(R.id.dataItemInfo)).getText().toString());

        // Readability is set false first, so the test can see that the restore-tabs switch writes
        // only its own setting.
        AppSettings.getInstance(activity).setReadability(false);
        activity.switchRestoreTabs.performClick();
        assertTrue(AppSettings.getInstance(activity).isRestoreTab());
        assertFalse(AppSettings.getInstance(activity).isReadability());

        // A plain tap on yesterday's row hands its URL back with NEW_TAB false and closes the
        // screen.
        row(activity, 1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://yesterday.com/", shadowOf(activity).getResultIntent().getStringExtra("URL"));
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("NEW_TAB", true));
    }

    @Test
    public void theSheetDeletesAnEntryOrOpensItInANewTab() {
        HistoryActivitya activity = start();
        // performLongClick returns true when the long-click is handled; the sheet opens and the
        // screen stays open.
        assertTrue(row(activity, 1).performLongClick());
        assertFalse(activity.isFinishing());
        // Item 1 deletes the entry; yesterday's only entry goes, so its group disappears and two
        // groups remain.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(0, db.getHistoryForDayOffset(-1).size());
        assertEquals(2, activity.groupAdapter.getGroupCount());

        row(activity, 0).performLongClick();
        // Item 0 hands the entry back to open in a new tab, so NEW_TAB is true.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("http://today.com/", shadowOf(activity).getResultIntent().getStringExtra("URL"));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("NEW_TAB", false));
    }

    @Test
    public void theStarSavesAndRemovesABookmark() {
        HistoryActivitya activity = start();
        CheckBox star = (CheckBox) row(activity, 0).findViewById(R.id.historyBookmark);
        star.performClick();
        assertNotNull(db.getBookmarkByUri("http://today.com/"));
        // The history entry itself is marked as bookmarked, not only the bookmark table.
        assertTrue(db.getTodayHistory().get(0).isBookmarked());

        // A recycled row shows the next entry without touching the first one's bookmark.
        activity.groupAdapter.getChildView(1, 0, false, (View) star.getParent(), activity.expandableList);
        assertNotNull(db.getBookmarkByUri("http://today.com/"));

        // A freshly built row for today's entry shows the star checked, so a second click removes
        // the bookmark.
        CheckBox again = (CheckBox) row(activity, 0).findViewById(R.id.historyBookmark);
        again.performClick();
        assertNull(db.getBookmarkByUri("http://today.com/"));
    }

    @Test
    public void searchShowsMatchesAndCancelRestoresTheGroups() {
        HistoryActivitya activity = start();
        // Text typed into the search field filters at once and swaps the grouped list for a flat
        // result list; "yesterday" matches one entry.
        activity.autoSearchHistory.setText("yesterday");
        assertEquals(View.VISIBLE, activity.listViewSearch.getVisibility());
        assertEquals(View.GONE, activity.expandableList.getVisibility());
        assertEquals(1, activity.listViewSearch.getAdapter().getCount());

        activity.btnCancelSearch.performClick();
        // Lets the debounced click listeners take clicks again.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.listViewSearch.getVisibility());
        assertEquals(View.VISIBLE, activity.expandableList.getVisibility());
    }

    @Test
    public void anUnboundSearchFieldNoLongerCallsTheActivity() {
        HistoryActivitya activity = start();
        // Binding a second inflated layout replaces the activity's view fields; unbind then
        // detaches the listeners of that binding only.
        Unbinder unbinder = ButterKnife.bind(activity, LayoutInflater.from(activity).inflate(R.layout.activity_history, null));
        TextView search = activity.autoSearchHistory;
        unbinder.unbind();
        search.setText("nothing matches");
        // searchText stays null because the unbound field's text watcher no longer reaches the
        // activity.
        assertNull(activity.searchText);
    }

    @Test
    public void theTrashClearsAllHistoryAfterConfirming() {
        HistoryActivitya activity = start();
        activity.imbClearHistory.performClick();
        // Runs the main looper 600 ms ahead, so delayed work from the click, including showing the
        // confirmation dialog, is done.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with buttonOk empties the history table and the group list.
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals(0, db.getHistory().size());
        assertEquals(0, activity.groupAdapter.getGroupCount());
    }
}
