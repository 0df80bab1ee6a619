/*
 * Robolectric tests for the screen that wipes browsing data. Each test seeds a fresh database with
 * one history entry, one bookmark and one cookie. It then ticks some rows of ClearActivity through
 * clear, presses Clear, and checks which stores were emptied and which were kept. A finished clear
 * closes the screen and toasts msg_clear_complete; pressing Clear with no row ticked keeps the
 * screen open and toasts msg_clear_nothing.
 */
package com.tk.bit.galaxybrowser.activity;

import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.HistoryItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClearActivityTest {
    private BrowserDatabase db;
    private WebViewDatabase webDb;

    @Before
    public void setUp() throws Exception {
        // FreshStart.reset returns the database that the rest of the test writes to and reads
        // from, so the seeded history entry and bookmark are its only entries.
        db = FreshStart.reset();
        HistoryItem item = new HistoryItem();
        item.setSiteURL("http://visited.com/");
        item.setTitle("Visited");
        item.setLastOpen(new Date());
        db.saveHistory(item);
        db.addBookmark("http://saved.com/", "Saved", 0, null);
        // The cookie uses the same address as the history entry, so one URL checks both the
        // history row and the cookie row.
        CookieManager.getInstance().setCookie("http://visited.com/", "id=1");
        // Kept so the tests can ask its shadow whether clearFormData was called.
        webDb = WebViewDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    // Ticks the rows by their ids, then presses Clear.
    private ClearActivity clear(int... rows) {
        ClearActivity activity = Robolectric.setupActivity(ClearActivity.class);
        for (int row : rows) {
            activity.findViewById(row).performClick();
            // Idling after each click lets work posted by the tick run before the next row or the
            // Clear button is pressed.
            ShadowLooper.idleMainLooper();
        }
        activity.findViewById(R.id.btnClearData).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void clearsHistoryAndCookiesAndKeepsTheRest() {
        ClearActivity activity = clear(R.id.clearWebHistory, R.id.clearWebCookie, R.id.clearWebPassword);
        assertEquals(0, db.getHistory().size());
        assertNull(CookieManager.getInstance().getCookie("http://visited.com/"));
        assertNotNull(db.getBookmarkByUri("http://saved.com/"));
        // Passwords were ticked but form data was not, so clearFormData must not have been called.
        assertFalse(shadowOf(webDb).wasClearFormDataCalled());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.msg_clear_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearsBookmarksFormDataWebDataAndLocationAndKeepsTheRest() {
        ClearActivity activity = clear(R.id.clearBookmark, R.id.clearWebTemplate, R.id.clearWebData, R.id.clearWebLocation);
        assertNull(db.getBookmarkByUri("http://saved.com/"));
        assertTrue(shadowOf(webDb).wasClearFormDataCalled());
        // History was not ticked, so it keeps its one seeded entry, and the cookie keeps its
        // value.
        assertEquals(1, db.getHistory().size());
        assertEquals("id=1", CookieManager.getInstance().getCookie("http://visited.com/"));
        // Robolectric has no web view provider behind GeolocationPermissions: the clear still ends.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.msg_clear_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingTickedClearsNothing() {
        ClearActivity activity = clear();
        // With nothing ticked the screen stays open instead of finishing.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.msg_clear_nothing), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getHistory().size());
    }
}
