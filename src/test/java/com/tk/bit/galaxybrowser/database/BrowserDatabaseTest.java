/*
 * Exercises BrowserDatabase's Realm-backed stores against a fresh database from
 * FreshStart.reset(). It covers history queried by day and URL prefix, per-host visit counts, and
 * per-site blocked-ad totals mirrored into a PreferenceStore counter. It also covers bookmarks and
 * the bulk removal of history, bookmarks, ignored URLs, downloads and home-grid shortcuts. Helpers
 * build history entries at chosen days and hours and save them through saveHistory, whose boolean
 * result some tests assert. reopen clears the private static instance field, so a test can check
 * what survives a new getInstance.
 */
package com.tk.bit.galaxybrowser.database;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.settings.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowserDatabaseTest {
    private BrowserDatabase db;

    @Before
    public void setUp() throws Exception {
        db = FreshStart.reset();
    }

    // Drops the open instance, so getInstance opens the Realm file again (as a new start does).
    private static BrowserDatabase reopen() throws Exception {
        Field instance = BrowserDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting a static field takes null as the target object.
        instance.set(null, null);
        return BrowserDatabase.getInstance();
    }

    /**
     * Adds the day offset to now and sets only the hour, so minutes and seconds stay those of the
     * current time. For example, at(-1, 12) is yesterday at 12:MM:SS.
     */
    private static Date at(int dayOffset, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    private boolean visit(String url, String title, Date when) {
        HistoryItem item = new HistoryItem();
        item.setSiteURL(url);
        item.setTitle(title);
        item.setLastOpen(when);
        return db.saveHistory(item);
    }

    @Test
    public void historyIsFoundByDayNewestFirstAndKeepsChangesAcrossReopen() throws Exception {
        visit("http://a.com/morning", "Morning", at(0, 10));
        visit("http://b.com/noon", "Noon", at(0, 12));
        visit("http://c.com/old", "Yesterday", at(-1, 12));
        // A title of only a space is not saved, and saveHistory reports that with false, so today
        // still has two entries.
        assertFalse(visit("http://d.com", " ", at(0, 9)));

        List<HistoryItem> today = db.getTodayHistory();
        assertEquals(2, today.size());
        // Noon (12:00) comes before morning (10:00) because today's history is newest first.
        assertEquals("http://b.com/noon", today.get(0).getSiteURL());
        assertEquals("http://a.com/morning", today.get(1).getSiteURL());
        assertEquals("Yesterday", db.getHistoryForDayOffset(-1).get(0).getTitle());
        assertEquals("Noon", db.getAutoCompleteUrls("b.com", 10).get(0).getTitle());
        // Three saved entries match an empty prefix, and the limit of 2 caps the result.
        assertEquals(2, db.getAutoCompleteUrls("", 2).size());

        assertTrue(db.setHistoryBookmarked(today.get(0), true));
        // Checked after reopen, so the flag set by setHistoryBookmarked has to come back from
        // storage.
        db = reopen();
        List<HistoryItem> reopened = db.getTodayHistory();
        assertEquals(2, reopened.size());
        assertTrue(reopened.get(0).isBookmarked());
        assertFalse(reopened.get(1).isBookmarked());
    }

    @Test
    public void mostViewedIsCountedPerHost() {
        // No saveMostViewed call is made for these visits, so the counts below come from
        // saveHistory. Two pages on a.com give a.com a count of 2.
        visit("http://a.com/one", "One", at(0, 10));
        visit("http://a.com/two", "Two", at(0, 11));
        visit("http://b.com/", "B", at(0, 12));
        // A string without a scheme is rejected with false.
        assertFalse(db.saveMostViewed(new MostViewUrl("no scheme")));

        assertEquals(2, db.getMostViewed("a.com").getCountOpen());
        List<MostViewUrl> most = db.getMostViewedUrls();
        assertEquals(2, most.size());
        // Entries are keyed by host, not full URL, and a.com with 2 opens is listed before b.com
        // with 1.
        assertEquals("a.com", most.get(0).getSiteURL());
        assertEquals("b.com", most.get(1).getSiteURL());
        // a write that fails (here: inside an open transaction) is not reported as saved
        BrowserDatabase.getRealm().beginTransaction();
        assertFalse(db.saveMostViewed(new MostViewUrl("http://c.com/")));
    }

    @Test
    public void blockedAdsAreAddedUpPerSite() {
        AdsBlockedEntry first = new AdsBlockedEntry();
        first.setSiteURL("ads.com");
        first.setTitle("Ads");
        first.setCountBlocked(5);
        assertTrue(db.saveAdsBlocked(first));
        // The first save for a site sets both its count and the global counter to 5.
        assertEquals(5L, PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getLong("KEY_ADS_BLOCKED_COUNTER", 0L).longValue());

        AdsBlockedEntry second = new AdsBlockedEntry();
        second.setSiteURL("ads.com");
        second.setTitle("Ads");
        second.setCountBlocked(3);
        db.saveAdsBlocked(second);
        // A second entry for the same site adds to the first, 5 + 3 = 8, and the preference
        // counter grows by the same 3.
        assertEquals(8, db.getAdsBlocked("ads.com").getCountBlocked());
        assertEquals(8L, PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getLong("KEY_ADS_BLOCKED_COUNTER", 0L).longValue());
    }

    @Test
    public void bookmarksAreFoundByUriAndListedNewestFirst() {
        db.addBookmark("http://a.com", "A", 0, null);
        db.addBookmark("http://b.com", "B", 0, null);

        // Ids follow insertion order on a fresh database, so the second bookmark has id 2.
        assertEquals(2, db.getBookmarkByUri("http://b.com").getId());
        // Looked up without the scheme and still found, so bookmarkExists does not need the full
        // stored URI.
        assertTrue(db.bookmarkExists("a.com"));
        List<Bookmark> root = db.getRootBookmarks();
        // Root bookmarks are listed newest first.
        assertEquals("http://b.com", root.get(0).getSiteURI());
        assertEquals("http://a.com", root.get(1).getSiteURI());
    }

    @Test
    public void removeAllLeavesNothing() {
        // Three of every kind are added, so each removal has to clear more than one row.
        for (String url : new String[] {"http://a.com/", "http://b.com/", "http://c.com/"}) {
            visit(url, url, at(0, 10));
            db.addBookmark(url, url, 0, null);
            db.saveIgnoredUrl(new WhiteDomain(url));
            FileDownload download = new FileDownload();
            download.setUrl(url);
            download.setName(url);
            db.saveFileDownload(download);
            db.saveShortcut(new HomeGrid(url, url, "icon.png", 0));
        }

        db.removeAllHistory();
        db.removeAllBookmarks();
        db.removeAllIgnoredUrls();
        db.removeAllFileDownloads();
        db.clearHomeGrid();

        assertTrue(db.getHistory().isEmpty());
        assertTrue(db.getRootBookmarks().isEmpty());
        // Auto-complete returns history entries, so it must also be empty after removeAllHistory.
        assertTrue(db.getAutoCompleteUrls("", 10).isEmpty());
        assertTrue(db.getIgnoredUrls().isEmpty());
        assertTrue(db.getShortcuts().isEmpty());
        FileDownload download = new FileDownload();
        download.setUrl("http://c.com/");
        // Download records are matched by URL, and the last one added is no longer found.
        assertFalse(db.hasFileDownload(download));
    }
}
