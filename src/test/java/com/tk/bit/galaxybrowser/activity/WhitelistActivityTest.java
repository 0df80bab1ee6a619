/*
 * Tests the domain whitelist through WhitelistActivity and through the export and import rows of
 * SettingsActivity, using the BrowserDatabase that FreshStart.reset() returns. Adds go through the
 * edit field and add button, and each outcome is read from the latest toast. Export and import
 * finish asynchronously, so those tests poll the toast count or the database while idling the main
 * looper.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.WhiteDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhitelistActivityTest {
    /**
     * Used both to seed entries before an activity is built and to check what the activity wrote.
     */
    private BrowserDatabase db;

    @Before
    public void setUp() throws Exception {
        db = FreshStart.reset();
    }

    /**
     * Types the domain, clicks add and returns the latest toast, which is how the outcomes of an
     * add are told apart.
     */
    private String add(WhitelistActivity activity, String domain) {
        ((EditText) activity.findViewById(R.id.whilelist_edit)).setText(domain);
        activity.findViewById(R.id.whilelist_add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addsADomainAndRefusesEmptyInvalidAndRepeatedOnes() {
        WhitelistActivity activity = Robolectric.setupActivity(WhitelistActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.whitelist);
        // Spaces around the domain are trimmed before it is stored, and a successful add clears
        // the field.
        assertEquals(activity.getString(R.string.toast_add_whitelist_successful), add(activity, " example.com "));
        assertTrue(db.hasIgnoredUrl("example.com"));
        assertEquals("", ((EditText) activity.findViewById(R.id.whilelist_edit)).getText().toString());
        // Blank input, text that is no domain and the repeated domain are each refused, so the
        // list and table keep one entry.
        assertEquals(activity.getString(R.string.toast_input_empty), add(activity, "  "));
        assertEquals(activity.getString(R.string.toast_invalid_domain), add(activity, "not a domain"));
        assertEquals(activity.getString(R.string.toast_domain_already_exists), add(activity, "example.com"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db.getIgnoredUrls().size());
    }

    @Test
    public void theMenuClearsTheWhitelist() {
        // Seeded before the activity is built, so the entry is listed at startup.
        db.saveIgnoredUrl(new WhiteDomain("example.com"));
        WhitelistActivity activity = Robolectric.setupActivity(WhitelistActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.whitelist);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(activity.getActionBar());
        // The menu's clear item empties both the list's adapter and the database.
        shadowOf(activity).clickMenuItem(R.id.whitelist_menu_clear);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.getIgnoredUrls().size());
    }

    @Test
    public void exportThenImportFromSettingsRestoresTheWhitelist() throws Exception {
        db.saveIgnoredUrl(new WhiteDomain("a.com"));
        db.saveIgnoredUrl(new WhiteDomain("b.org"));
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Export reports the written file's path in a toast; the loop polls up to 500 times, 10 ms
        // apart, until a toast has been shown.
        settings.generalFragment.getView().findViewById(R.id.RlExportWhitelist).performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        String message = ShadowToast.getTextOfLatestToast();
        // The path runs from the first '/' in the message to its end; the file holds one domain
        // per line, in the order they were saved.
        File file = new File(message.substring(message.indexOf('/')));
        assertEquals(Arrays.asList("a.com", "b.org"), Files.readAllLines(file.toPath()));

        // The table is emptied before the import, so the domains found afterwards must come from
        // the file.
        db.removeAllIgnoredUrls();
        // The picker hands back a content URI, whose path is no file.
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // Robolectric's content resolver serves the exported file's bytes for this URI, so the
        // import must read the file through the resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new FileInputStream(file));
        // The result is handed straight to onActivityResult as if the picker had returned, with
        // request code 259, which leads to the import.
        settings.onActivityResult(259, Activity.RESULT_OK, new Intent().setData(picked));
        // Polling stops once b.org, the last domain in the file, is stored.
        for (int i = 0; i < 500 && !db.hasIgnoredUrl("b.org"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(db.hasIgnoredUrl("a.com"));
        assertTrue(db.hasIgnoredUrl("b.org"));
        // The success toast is formatted with the number of domains imported, 2 here.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_import_whitelist_successful, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importSkipsLinesThatAreNoDomain() throws Exception {
        Uri picked = Uri.parse("content://documents/whitelist.txt");
        // One line is a domain and one is not; only a.com is stored, and the toast counts 1.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("a.com\nnot a domain!\n".getBytes("UTF-8")));
        Robolectric.setupActivity(SettingsActivity.class).onActivityResult(259, Activity.RESULT_OK, new Intent().setData(picked));
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, db.getIgnoredUrls().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_import_whitelist_successful, 1), ShadowToast.getTextOfLatestToast());
    }
}
