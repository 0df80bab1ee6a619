/*
 * Exercises BrowserActivity in Robolectric: the address bar, links from other apps, the tab
 * switcher, history and most-viewed records, the home page grids, ad blocking, results from the
 * screens it starts, settings, keys, restored tabs, downloads and its dialogs. setUp clears
 * statics and the database through FreshStart and builds one activity. Tests that need a visible
 * activity or a later launch build another. Page loads are played by hand: finishPage feeds the
 * tab's history and the activity's WebViewClient, and loaded() reads what the shadow WebView was
 * asked to load. Tests that fetch point ServerAddress at the address StandInServer.start()
 * returns, and tearDown sets that property again after every test.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.database.MostViewUrl;
import com.tk.bit.galaxybrowser.database.WhiteDomain;
import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.suggestions.UrlSuggestionSearchView;
import com.tk.bit.galaxybrowser.view.BitRelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Set by setUp and replaced by tests that build a new instance; tab(), loaded() and finishPage
     * read it.
     */
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
    }

    /**
     * The current tab as a WebView; the cast fails while a home page, a BitRelativeLayout, is
     * current.
     */
    private WebView tab() {
        return (WebView) activity.currentAlbum();
    }

    /**
     * The URL last passed to the tab's loadUrl, as the shadow records it; no page content is
     * involved.
     */
    private String loaded() {
        return shadowOf(tab()).getLastLoadedUrl();
    }

    /**
     * Plays a finished load through the activity's own client: the URL is pushed onto the tab's
     * history before the callbacks run, then page start and page finish are reported in that
     * order.
     */
    private void finishPage(String url) {
        WebViewClient client = shadowOf(tab()).getWebViewClient();
        shadowOf(tab()).pushEntryToHistory(url);
        client.onPageStarted(tab(), url, null);
        client.onPageFinished(tab(), url);
    }

    @Test
    public void addressBarOpensUrlsAndSearchesOtherText() {
        UrlSuggestionSearchView bar = (UrlSuggestionSearchView) activity.findViewById(R.id.search_view);
        bar.setQuery("example.com", true);
        assertEquals("http://example.com", loaded());
        // Text with a space is searched: "red fox" is encoded to "red%20fox" and appended to the
        // search engine's URL prefix.
        bar.setQuery("red fox", true);
        assertEquals(AppSettings.getInstance(activity).getSearchEngine() + "red%20fox", loaded());
    }

    @Test
    public void linksFromOtherAppsOpen() {
        // A link from another app comes in the "SHORT_URL" extra of the starting intent; one sent
        // to the running activity comes in "OPEN" through onNewIntent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("SHORT_URL", "https://a.org/");
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals("https://a.org/", loaded());
        activity.onNewIntent(new Intent().putExtra("OPEN", "https://b.org/"));
        assertEquals("https://b.org/", loaded());
    }

    /**
     * Opens the switcher from the menu; its list is the first child of the dialog's content.
     */
    private RecyclerView openSwitcher() {
        shadowOf(activity).clickMenuItem(R.id.action_tabs);
        Dialog switcher = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) ((ViewGroup) switcher.findViewById(android.R.id.content)).getChildAt(0);
        // Measured and laid out by hand at 480 by 800 so that its rows exist as children before
        // they are clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void newTabOpensOnHomeAndSwitcherSelectsAndClosesTheRightTab() {
        activity.loadUrl("http://first.com/");
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        // A new tab opens on the home page, a BitRelativeLayout, and becomes current.
        assertTrue(activity.currentAlbum() instanceof BitRelativeLayout);
        RecyclerView list = openSwitcher();
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 is first.com's tab; tapping its holder makes that tab current again.
        list.getChildAt(0).findViewById(R.id.layoutHolder).performClick();
        assertEquals("http://first.com/", loaded());
        list = openSwitcher();
        // Closing row 0 removes first.com's tab, leaving one tab, the home page, current.
        list.getChildAt(0).findViewById(R.id.btnClose).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(activity.currentAlbum() instanceof BitRelativeLayout);
    }

    @Test
    public void finishedPageGoesToTodaysHistoryAndMostViewed() {
        activity.loadUrl("http://news.com/today");
        finishPage("http://news.com/today");
        HistoryItem today = BrowserDatabase.getInstance().getTodayHistory().get(0);
        assertEquals("http://news.com/today", today.getSiteURL());
        assertEquals("news.com", BrowserDatabase.getInstance().getMostViewedUrls().get(0).getSiteURL());
    }

    @Test
    public void homePageTileOpensItsSite() {
        // A visit saved before the activity starts is what feeds the most-viewed grid.
        HistoryItem visit = new HistoryItem();
        visit.setTitle("Docs");
        visit.setSiteURL("http://docs.com/a");
        visit.setLastOpen(new Date());
        BrowserDatabase.getInstance().saveHistory(visit);
        // A visible instance is built and the looper idled before the grid is read.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridMostViewed);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("http://docs.com", loaded());
    }

    @Test
    public void hotSitesFetchedAtStartShowOnTheHomePageAndOpen() throws Exception {
        System.setProperty(ServerAddress.PROPERTY, StandInServer.start());
        // The first start (setUp) used up today's fetch against the closed port.
        AppSettings.getInstance(activity).setLastUpdateHomePage(-1);
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup().visible();
        activity = controller.get();
        // The fetched data lands in BitHomePageEN.json; the loop waits up to 500 rounds of 10 ms
        // for it to be non-empty, idling the looper each round so that results posted to it are
        // delivered.
        File saved = new File(activity.getFilesDir(), "BitHomePageEN.json");
        for (int i = 0; i < 500 && saved.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Pausing and resuming makes the activity read the saved list, which the hot-sites grid
        // then shows.
        controller.pause().resume();
        GridView grid = (GridView) activity.findViewById(R.id.gridHotPage);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("https://www.wikipedia.org", loaded());
    }

    @Test
    public void adRequestsAreRefusedAndCountedUnlessTheSiteIsWhitelisted() {
        activity.loadUrl("http://news.com/");
        finishPage("http://news.com/");
        WebViewClient client = shadowOf(tab()).getWebViewClient();
        // Returning null lets the page's own request through; a non-null response answers the ad
        // request in place of the network, and each one is counted against the page's domain.
        assertNull(client.shouldInterceptRequest(tab(), "http://news.com/logo.png"));
        assertNotNull(client.shouldInterceptRequest(tab(), "http://ad.doubleclick.net/x.js"));
        assertEquals(1, BrowserDatabase.getInstance().getAdsBlocked("news.com").getCountBlocked());
        BrowserDatabase.getInstance().saveIgnoredUrl(new WhiteDomain("news.com"));
        finishPage("http://www.news.com/");
        assertNull(client.shouldInterceptRequest(tab(), "http://ad.doubleclick.net/x.js"));
    }

    /**
     * Opens a screen from the menu and at once returns RESULT_OK with the given extras, as that
     * screen would when it finishes.
     */
    private void answer(int menuItem, Intent result) {
        shadowOf(activity).clickMenuItem(menuItem);
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, android.app.Activity.RESULT_OK, result);
    }

    @Test
    public void screensResultsOpenTheirUrls() {
        // History can ask for a new tab with "NEW_TAB"; bookmarks return "URL", the QR screen
        // returns "CODE", and settings can return a terms URL.
        answer(R.id.action_history, new Intent().putExtra("URL", "http://h.com/").putExtra("NEW_TAB", true));
        assertEquals("http://h.com/", loaded());
        answer(R.id.action_bookmarks, new Intent().putExtra("URL", "http://b.com/"));
        assertEquals("http://b.com/", loaded());
        answer(R.id.action_qr, new Intent().putExtra("CODE", "http://q.com/"));
        assertEquals("http://q.com/", loaded());
        // A code that is not a URL is searched: "milk" is appended to the search engine prefix.
        answer(R.id.action_qr, new Intent().putExtra("CODE", "milk"));
        assertEquals(AppSettings.getInstance(activity).getSearchEngine() + "milk", loaded());
        answer(R.id.action_settings, new Intent().putExtra("KEY_TERM_OF_URL", "http://terms.com/"));
        assertEquals("http://terms.com/", loaded());
    }

    @Test
    public void settingsAreAppliedToTheTabsWhenSettingsCloses() {
        activity.loadUrl("http://a.com/");
        assertTrue(tab().getSettings().getJavaScriptEnabled());
        AppSettings settings = AppSettings.getInstance(activity);
        // Settings are changed directly in AppSettings, before the settings screen is even opened.
        settings.setJavascriptEnabled(false);
        settings.setTextSize(15);
        settings.setTextReflow(false);
        settings.setRenderModeAlt(3);
        settings.setImprovementProgram(false);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Settings closes with RESULT_CANCELED and no intent, yet the tab still takes the new
        // values, so they are applied whatever the result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        assertEquals(false, tab().getSettings().getJavaScriptEnabled());
        // Text size 15 gives a text zoom of 150.
        assertEquals(150, tab().getSettings().getTextZoom());
        assertEquals(WebSettings.LayoutAlgorithm.NORMAL, tab().getSettings().getLayoutAlgorithm());
        assertEquals(View.LAYER_TYPE_HARDWARE, tab().getLayerType());
        // Turning the improvement program off sets Logger.disabled.
        assertTrue(Logger.disabled);
        // Closing settings reloads no tab unless the result has KEY_NEED_TO_REFRESH_WEBVIEW, which
        // reloads the current tab once.
        assertEquals(0, shadowOf(tab()).getReloadInvocations());
        answer(R.id.action_settings, new Intent().putExtra("KEY_NEED_TO_REFRESH_WEBVIEW", true));
        assertEquals(1, shadowOf(tab()).getReloadInvocations());
    }

    @Test
    public void volumeKeysAndBackFollowTheirSettings() {
        activity.loadUrl("http://one.com/");
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        // With volume control 2, volume up is consumed and brings back the earlier tab, one.com,
        // in place of the home tab.
        AppSettings.getInstance(activity).setVolumeControl(2);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("http://one.com/", loaded());
        // With volume control 0, volume down leaves the current tab as it was.
        AppSettings.getInstance(activity).setVolumeControl(0);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("http://one.com/", loaded());
        // With the exit reminder on, back asks first and the activity keeps running.
        AppSettings.getInstance(activity).setRemindWhenExit(true);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the activity only once the looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBrowserComesBackWithItsHomePageWhenRecreated() {
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup().visible();
        // Changing language before a pause and resume makes the activity come back as a new
        // instance; the test then reads it through controller.get().
        AppSettings.getInstance(activity).setChangeLanguage(true);
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The new instance must again show the home page with a hot-sites adapter set.
        activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.gridHotPage);
        assertNotNull(grid.getAdapter());
        assertTrue(activity.currentAlbum() instanceof BitRelativeLayout);
    }

    @Test
    public void aNewTabShowsTheHomePageAsItIsNowUnderTheAppsName() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().visible().get();
        activity.loadUrl("http://news.com/today");
        finishPage("http://news.com/today");
        // The new tab's most-viewed grid includes news.com, finished before the tab opened, so the
        // home page is built as it is when the tab opens.
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridMostViewed);
        assertEquals("news.com", ((MostViewUrl) grid.getAdapter().getItem(0)).getSiteURL());
        // On a home tab, the activity's title is the app's name.
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void addingTheHomePageAsABookmarkClaimsNothing() {
        // The current tab is the home page; pressing OK in its bookmark dialog shows no toast
        // claiming a bookmark was added.
        shadowOf(activity).clickMenuItem(R.id.action_add_bookmark);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introductionShowsOnFirstLaunchOnly() {
        // The first launch starts TKIntroductionActivity.
        assertEquals(TKIntroductionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // The second launch starts nothing, and the launch count is 2, counting setUp's launch.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2L, AppSettings.getInstance(activity).getAppLaunchCount());
    }

    @Test
    public void openTabsComeBackWhenRestoreTabsIsOn() {
        ActivityController<BrowserActivity> first = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = first.get();
        activity.loadUrl("http://one.com/");
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        activity.loadUrl("http://two.com/");
        AppSettings.getInstance(activity).setRestoreTab(true);
        // Restore is turned on only just before the stop, so the tabs are saved when the activity
        // stops.
        first.stop();
        // The new activity reopens both tabs with two.com, the last current tab, in front.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        assertEquals("http://two.com/", loaded());
        shadowOf(activity).clickMenuItem(R.id.action_tabs);
        assertEquals(2, ((RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getItemCount());
    }

    @Test
    public void speedDialShowsOnTheHomePageAndOpens() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().visible().get();
        // The speed dial is stored first; onSpeedDialAdded then tells the visible activity to show
        // it.
        BrowserDatabase.getInstance().addBookmark("http://dial.com/", "Dial", 1, null);
        activity.onSpeedDialAdded("http://dial.com/");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The shortcut list is the second child of the home page's view pager and is laid out by
        // hand, as the switcher is.
        RecyclerView shortcuts = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(1);
        shortcuts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        shortcuts.layout(0, 0, 480, 800);
        shortcuts.getChildAt(0).performClick();
        assertEquals("http://dial.com/", loaded());
    }

    @Test
    public void aFileThePageOffersIsDownloaded() throws Exception {
        System.setProperty(ServerAddress.PROPERTY, StandInServer.start());
        // Rewritten as the app rewrites outside URLs, so the file comes from the StandInServer
        // address.
        String url = ServerAddress.rewrite("http://app-data.example/data/galaxy_browser.json");
        activity.loadUrl("http://files.com/");
        // The page offers a JSON file with no content disposition and length 0; accepting the
        // prompt downloads it into external storage under the URL's file name.
        shadowOf(tab()).getDownloadListener().onDownloadStart(url, "", "", "application/json", 0);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "galaxy_browser.json");
        // Polls up to 500 times at 10 ms; the record may not exist yet, hence the null check
        // before reading its status.
        for (int i = 0; i < 500 && (record(url) == null || record(url).getStatus() != 6); i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(6, record(url).getStatus());
        // The saved file has the same length as the file StandInServer serves from its DATA
        // folder.
        assertEquals(new File(StandInServer.DATA, "galaxy_browser.json").length(), file.length());
    }

    /**
     * The first FileDownload in Realm whose url field matches, or null until the download is
     * recorded.
     */
    private static FileDownload record(String url) {
        return BrowserDatabase.getRealm().where(FileDownload.class).equalTo("url", url).findFirst();
    }

    @Test
    public void eachBrowserRefreshesItsOwnHomePage() {
        // A second activity is set up and left alone; the first must still refresh its own home
        // page, so its grid counts exactly one entry.
        Robolectric.buildActivity(BrowserActivity.class).setup();
        activity.loadUrl("http://news.com/today");
        finishPage("http://news.com/today");
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridMostViewed)).getAdapter().getCount());
    }

    @Test
    public void aReusedHomeTileOrTabRowDropsTheImageOfItsLastEntry() throws Exception {
        // Writes two hot sites directly, A with an image and B without, for the next activity to
        // read.
        java.nio.file.Files.write(new File(activity.getFilesDir(), "BitHomePageEN.json").toPath(),
                "[{\"name\": \"A\", \"image\": \"a.png\"}, {\"name\": \"B\"}]".getBytes("UTF-8"));
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridHotPage);
        View tile = grid.getAdapter().getView(0, null, grid);
        android.widget.ImageView cover = (android.widget.ImageView) tile.findViewById(R.id.grid_item_cover);
        // A's icon has arrived.
        cover.setImageBitmap(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        android.graphics.drawable.Drawable iconOfA = cover.getDrawable();
        // Reusing A's tile for B must replace the cover, so B does not show A's icon.
        grid.getAdapter().getView(1, tile, grid);
        assertTrue(iconOfA != cover.getDrawable());

        activity.loadUrl("http://a.com/");
        // Only the a.com tab receives a favicon; the new tab opened next gets none.
        shadowOf(tab()).getWebChromeClient().onReceivedIcon(tab(), android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        RecyclerView list = openSwitcher();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // Rebinding row 0's holder to position 1, the new tab, must clear the thumbnail left from
        // a.com.
        list.getAdapter().bindViewHolder(row, 1);
        assertNull(((android.widget.ImageView) row.itemView.findViewById(R.id.thumbview)).getDrawable());
    }

    @Test
    public void aSecondTapOnAClosingTabDoesNothing() {
        shadowOf(activity).clickMenuItem(R.id.action_new_tab);
        RecyclerView list = openSwitcher();
        View close = list.getChildAt(0).findViewById(R.id.btnClose);
        // The second tap on the same close button must not close another tab: one remains.
        close.performClick();
        close.performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Loads url in the current tab and opens the add-bookmark dialog for it.
     */
    private Dialog bookmarkDialogFor(String url) {
        activity.loadUrl(url);
        shadowOf(activity).clickMenuItem(R.id.action_add_bookmark);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theBookmarkDialogSavesTheFolderTypeAndNameItShows() {
        com.tk.bit.galaxybrowser.database.Bookmark folder = new com.tk.bit.galaxybrowser.database.Bookmark();
        folder.setTitle("Work");
        folder.setFolderName("Work");
        folder.setSiteURI("TKFolder_P0R1");
        folder.setType(3);
        BrowserDatabase.getInstance().updateBookmark(folder);
        Dialog add = bookmarkDialogFor("http://a.com/");
        // The folder picked from the list becomes the saved bookmark's parent.
        add.findViewById(R.id.layoutFolderPath).performClick();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewBookmarkFolder)).performItemClick(null, 0, 0);
        add.findViewById(R.id.buttonOk).performClick();
        assertEquals(folder.getId(), BrowserDatabase.getInstance().getBookmarkByUri("http://a.com/").getParentId());
        // A later dialog starts at the root again, parent 0, and does not keep the earlier folder.
        bookmarkDialogFor("http://b.com/").findViewById(R.id.buttonOk).performClick();
        assertEquals(0, BrowserDatabase.getInstance().getBookmarkByUri("http://b.com/").getParentId());

        // c.com already exists as a speed dial, type 1; OK in its dialog must not add a plain
        // type-0 copy.
        BrowserDatabase.getInstance().addBookmark("http://c.com/", "C", 1, null);
        bookmarkDialogFor("http://c.com/").findViewById(R.id.buttonOk).performClick();
        assertEquals(0, BrowserDatabase.getRealm().where(com.tk.bit.galaxybrowser.database.Bookmark.class).equalTo("siteURI", "http://c.com/").equalTo("type", 0).count());

        // bookmarkType3 with a typed name makes a home screen shortcut: the last broadcast carries
        // "Mine" as EXTRA_SHORTCUT_NAME.
        add = bookmarkDialogFor("http://d.com/");
        add.findViewById(R.id.bookmarkType3).performClick();
        ((android.widget.EditText) add.findViewById(R.id.editTextBookmarkName)).setText("Mine");
        add.findViewById(R.id.buttonOk).performClick();
        java.util.List<Intent> sent = shadowOf(activity).getBroadcastIntents();
        assertEquals("Mine", sent.get(sent.size() - 1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }

    @Test
    public void theRatePromptActsWhenItClosesNotWhenAListenerIsSet() {
        // These stored counts make the next launch show the rate prompt.
        AppSettings.getInstance(activity).setAppLaunchCount(4);
        AppSettings.getInstance(activity).setDateFirstLaunch(1);
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        Dialog rate = ShadowDialog.getLatestDialog();
        boolean[] heard = {false};
        // Setting a dismiss listener must neither close nor replace the prompt.
        rate.setOnDismissListener(d -> heard[0] = true);
        org.junit.Assert.assertSame(rate, ShadowDialog.getLatestDialog());
        // Cancel dismisses the prompt, which calls the listener set above, and a FeedbackDialog
        // follows.
        rate.findViewById(R.id.btnCancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(heard[0]);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.tk.bit.galaxybrowser.view.dialog.FeedbackDialog);
    }

    @Test
    public void aScreenshotThatCannotBeStoredIsNeitherSharedNorClaimedSaved() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_screenshot);
        Dialog shot = ShadowDialog.getLatestDialog();
        shadowOf(activity).getNextStartedActivity(); // the introduction
        // this host's media store takes no images
        shot.findViewById(R.id.shareBtn).performClick();
        // Sharing fails, so no activity starts and the screenshot dialog stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shot.isShowing());
        // nor is there storage to save to
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // Save shows no toast claiming the screenshot was saved.
        shot.findViewById(R.id.saveBtn).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
