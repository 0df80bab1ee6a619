/*
 * Robolectric tests of the browser's suggestion search view. Each test clears state with
 * FreshStart.reset(), sets ServerAddress.PROPERTY to the address StandInServer.start() returns,
 * saves one visited Wikipedia page to the history, builds a BrowserActivity and opens the search
 * view through its action_search menu item. The tests type into the searchTextView field and use
 * shownAfterTyping to wait for the suggestion list's adapter to fill. They then check which
 * history and web rows appear, what a tap loads, and what the clear and up buttons do.
 */
package com.tk.bit.galaxybrowser.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.BrowserActivity;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import com.tk.bit.galaxybrowser.view.BitRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UrlSuggestionSearchViewTest {
    private BrowserActivity activity;
    private UrlSuggestionSearchView view;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
        System.setProperty(ServerAddress.PROPERTY, StandInServer.start());
        HistoryItem visited = new HistoryItem();
        visited.setTitle("Wikipedia");
        visited.setSiteURL("https://www.wikipedia.org/");
        visited.setLastOpen(new Date());
        BrowserDatabase.getInstance().saveHistory(visited);

        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // The menu click opens the search view before its views are looked up, and the tests
        // expect it open until a tap or the up button closes it.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        view = (UrlSuggestionSearchView) activity.findViewById(R.id.search_view);
        list = (ListView) view.findViewById(R.id.suggestion_list);
    }

    @After
    public void tearDown() {
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
    }

    /**
     * The cast needs currentAlbum to be a WebView; after the up button it is a BitRelativeLayout
     * instead, so this is only called after a tap.
     */
    private String loaded() {
        return shadowOf((WebView) activity.currentAlbum()).getLastLoadedUrl();
    }

    /** The rows shown once the expected number arrive, or after 5 s. */
    private List<String> shownAfterTyping(String text, int rows) throws InterruptedException {
        ((EditText) view.findViewById(R.id.searchTextView)).setText(text);
        List<String> shown = new ArrayList<>();
        // Polls every 50 ms until the adapter holds at least the wanted number of rows or 5000 ms
        // pass. On timeout it returns whatever the last pass read, so a failing assertion prints
        // the rows that did arrive.
        for (long end = System.currentTimeMillis() + 5000; shown.size() < rows && System.currentTimeMillis() < end; Thread.sleep(50)) {
            // Runs the tasks queued on the main thread, so adapter updates posted from elsewhere
            // reach the list before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass rebuilds the list from the adapter, so rows shown in an earlier pass and
            // then dropped don't linger.
            shown.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                shown.add(((UrlRecord) list.getAdapter().getItem(i)).getSiteURL());
            }
        }
        return shown;
    }

    @Test
    public void typingShowsLocalAndWebSuggestionsAndTappingOneSubmitsIt() throws Exception {
        List<String> shown = shownAfterTyping("wiki", 2);
        assertEquals("[https://www.wikipedia.org/, wikipedia]", shown.toString());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Position 1 is the second row, the web term "wikipedia". The expected URL is the search
        // engine setting followed by that term.
        list.performItemClick(null, 1, 1);
        assertEquals(AppSettings.getInstance(activity).getSearchEngine() + "wikipedia", loaded());
        assertFalse(view.isOpen());
    }

    @Test
    public void visitedSitesShowWhenTheWebHasNoTerms() throws Exception {
        assertEquals("[https://www.wikipedia.org/]", shownAfterTyping("www.wiki", 1).toString());
    }

    @Test
    public void oneCharacterAsksTheWebNothingAndClearAndBackWork() throws Exception {
        // the web would answer "weather", "wikipedia", "world cup" for "w"
        List<String> shown = shownAfterTyping("w", 1);
        // The assertion message is the whole row list, so a failure shows what "w" brought up.
        assertFalse(shown.toString(), shown.contains("wikipedia"));

        view.findViewById(R.id.action_empty_btn).performClick();
        assertEquals("", ((EditText) view.findViewById(R.id.searchTextView)).getText().toString());
        view.findViewById(R.id.action_up_btn).performClick();
        assertFalse(view.isOpen());
        // After the up button the current album is no longer a WebView.
        assertTrue(activity.currentAlbum() instanceof BitRelativeLayout);
    }

    @Test
    public void typingAfterAChosenQueryAsksTheWebAgain() throws Exception {
        // A query is set first with false as the second argument. Typing "wiki" afterwards must
        // still bring the web row.
        view.setQuery("w", false);
        assertEquals("[https://www.wikipedia.org/, wikipedia]", shownAfterTyping("wiki", 2).toString());
    }
}
