/*
 * Drives BookmarkActivity and the screens it leads to in Robolectric, against a database that
 * FreshStart rebuilds before each test. Most tests seed bookmarks through db before start(), so
 * the list the activity builds at setup already holds them. The list is read through the adapter's
 * getView and not through the laid-out ListView, and clicks are followed by main looper time so
 * that posted and delayed work has run before the assertions. The flows checked include tapping
 * rows, search, folder creation through BookmarkNewFolderActivity and
 * BookmarkFolderSelectActivity, deletion, reordering and clearing, BookmarkDialog, and the export
 * and import round trip in SettingsActivity. Each flow is checked in both the visible list and the
 * store.
 */
package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.view.dialog.BookmarkDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {
    /**
     * The store that FreshStart.reset() returns; tests seed it and check it directly, without
     * going through the screens.
     */
    private BrowserDatabase db;

    // Opens a fresh database as the program's start does.
    @Before
    public void setUp() throws Exception {
        db = FreshStart.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so its list is filled by the
     * time a test reads it.
     */
    private BookmarkActivity start() {
        return Robolectric.buildActivity(BookmarkActivity.class).setup().get();
    }

    /**
     * Builds a new row for the position straight from the adapter with no view to reuse, so a row
     * can be read and clicked without laying out the ListView.
     */
    private static View row(BookmarkActivity activity, int position) {
        return activity.adapter.getView(position, null, activity.listViewBookmark);
    }

    private static String title(BookmarkActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.bookmarkTitle)).getText().toString();
    }

    /**
     * Runs the main looper tasks that fall due within the given time on Robolectric's clock;
     * idle(0) runs only those already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Bound clicks are debounced until the main looper runs, so each click idles it.
    private static void click(View view) {
        view.performClick();
        idle(0);
    }

    /**
     * Clicks a view in the newest dialog, then lets 1500 ms of looper time pass so that work the
     * click schedules within that time has run.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(1500);
    }

    @Test
    public void tappingABookmarkReturnsItsUrl() {
        db.addBookmark("http://a.com/", "A", 0, null);
        BookmarkActivity activity = start();
        // Clicking a row's URL finishes the screen with RESULT_OK and hands the bookmark's URL
        // back in the "URL" extra.
        row(activity, 0).findViewById(R.id.bookmarkURL).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://a.com/", shadowOf(activity).getResultIntent().getStringExtra("URL"));
    }

    @Test
    public void searchShowsMatchesThatOpenAndCancelShowsAll() {
        db.addBookmark("http://a.com/", "Apple", 0, null);
        db.addBookmark("http://b.com/", "Banana", 0, null);
        BookmarkActivity activity = start();
        activity.autoSearchHistory.setText("a.com");
        assertEquals(1, activity.adapter.getCount());
        click(activity.btnCancelSearch);
        assertEquals(2, activity.adapter.getCount());
        // "Ban" matches Banana's title, so row 0 of the filtered list is b.com, and tapping its
        // title returns that URL.
        activity.autoSearchHistory.setText("Ban");
        row(activity, 0).findViewById(R.id.bookmarkTitle).performClick();
        assertEquals("http://b.com/", shadowOf(activity).getResultIntent().getStringExtra("URL"));
    }

    @Test
    public void folderMadeAtRootFromTheTreeOpensWithItsPath() {
        BookmarkActivity activity = start();
        // The new-folder button starts BookmarkNewFolderActivity for a result; its intent is
        // replayed into a real instance of that screen so the whole flow runs.
        click(activity.findViewById(R.id.imbNewBookmarkFolder));
        Intent newFolder = shadowOf(activity).getNextStartedActivityForResult().intent;
        BookmarkNewFolderActivity form = Robolectric.buildActivity(BookmarkNewFolderActivity.class, newFolder).setup().get();

        // The parent is picked from the tree: its only node is the root.
        click(form.editTextFolderParrent);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        BookmarkFolderSelectActivity tree = Robolectric.buildActivity(BookmarkFolderSelectActivity.class, pick).setup().get();
        // The node rows sit two levels down in containerTreeView; with no folders stored, row 0 is
        // the root, whose id is 0.
        ViewGroup nodes = (ViewGroup) ((ViewGroup) tree.containerTreeView.getChildAt(0)).getChildAt(0);
        nodes.getChildAt(0).performClick();
        assertEquals(0, shadowOf(tree).getResultIntent().getIntExtra("FOLDER_ID", -1));
        // The tree's result is handed to the form as onActivityResult would deliver it, and the
        // form then shows the root by the name "Root".
        shadowOf(form).receiveResult(pick, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        assertEquals("Root", form.editTextFolderParrent.getText().toString());

        form.editTextFolderName.setText("Work");
        click(form.imbCreate);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Returning RESULT_OK to the list reloads it: Work becomes row 0, the empty view hides and
        // search is enabled again.
        shadowOf(activity).receiveResult(newFolder, Activity.RESULT_OK, new Intent());
        assertEquals("Work", title(activity, 0));
        assertEquals(View.GONE, activity.layoutNoHistory.getVisibility());
        assertTrue(activity.autoSearchHistory.isEnabled());

        // Work is found under parent id 0, the root id the tree returned. Inside is added after
        // the list was built, so it can only appear if the folder's contents are read when the
        // folder opens.
        Bookmark work = db.getChildFolders(0).get(0);
        db.addBookmark("http://inside.com/", "Inside", 0, work);
        // Tapping a folder row's title opens it: the path bar shows Root/Work, and the list holds
        // only the folder's one bookmark.
        row(activity, 0).findViewById(R.id.bookmarkTitle).performClick();
        assertEquals("Root/Work", activity.tvFolderPath.getText().toString());
        assertEquals(View.VISIBLE, activity.layoutFolderPath.getVisibility());
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Inside", title(activity, 0));

        // The tree now shows Work under the root, and picking it gives Work's id.
        tree = Robolectric.buildActivity(BookmarkFolderSelectActivity.class).setup().get();
        // In a new tree, child 1 of the rows is a group for Work whose first view is Work's own
        // row; clicking it returns Work's id.
        nodes = (ViewGroup) ((ViewGroup) tree.containerTreeView.getChildAt(0)).getChildAt(0);
        ((ViewGroup) nodes.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(work.getId(), shadowOf(tree).getResultIntent().getIntExtra("FOLDER_ID", -1));

        // Back inside a folder goes up to the root and does not leave the screen: the path bar
        // hides and Work is row 0 again.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.layoutFolderPath.getVisibility());
        assertEquals("Work", title(activity, 0));
    }

    @Test
    public void selectedBookmarksAreDeletedAfterConfirming() {
        db.addBookmark("http://a.com/", "A", 0, null);
        db.addBookmark("http://b.com/", "B", 0, null);
        BookmarkActivity activity = start();
        click(activity.findViewById(R.id.imbEditBookmark));
        View checked = row(activity, 0);
        // The list is newest first, so row 0 is B; clicking its text in selection mode selects B.
        checked.findViewById(R.id.text).performClick();
        // The checked row, reused for the unselected bookmark, keeps the selection.
        activity.adapter.getView(1, checked, activity.listViewBookmark);
        // The label counts the selected bookmarks; reusing the row for A neither adds A nor drops
        // B, so it reads 1.
        assertEquals("Delete selected(1)", activity.butDeleteSelectedBookmark.getText().toString());
        click(activity.butDeleteSelectedBookmark);
        // Confirming deletes only B; one row is left and the label loses its count.
        clickDialog(R.id.buttonOk);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Delete selected", activity.butDeleteSelectedBookmark.getText().toString());
        assertNull(db.getBookmarkByUri("http://b.com/"));
        assertEquals("A", db.getRootBookmarks().get(0).getTitle());
    }

    @Test
    public void aFolderRowReusedForABookmarkHidesTheArrow() {
        db.addBookmark("http://a.com/", "A", 0, null);
        // A "TKFolder_" URI of type 3 is how these tests make a folder, the same marker
        // BookmarkExporter skips.
        db.addBookmark("TKFolder_P0R1", "Folder", 3, null);
        BookmarkActivity activity = start();
        // The folder, added last, is row 0; its view is then reused for A, and the arrow set for
        // the folder must not carry over.
        View folderRow = row(activity, 0);
        activity.adapter.getView(1, folderRow, activity.listViewBookmark);
        assertEquals(View.GONE, folderRow.findViewById(R.id.folderArrow).getVisibility());
    }

    @Test
    public void droppedRowKeepsItsNewPlaceAndRemovedRowGoes() {
        db.addBookmark("http://a.com/", "A", 0, null);
        db.addBookmark("http://b.com/", "B", 0, null);
        db.addBookmark("http://c.com/", "C", 0, null);
        BookmarkActivity activity = start();
        // Trace, newest first: C,B,A; moving row 0 to 2 gives B,A,C, and the store keeps that
        // order, so B is first and C last.
        activity.listViewBookmark.moveItem(0, 2);
        assertEquals("B", title(activity, 0));
        List<Bookmark> stored = db.getRootBookmarks();
        assertEquals("B", stored.get(0).getTitle());
        assertEquals("C", stored.get(2).getTitle());

        // Removing row 0 drops B, leaving A,C. After 1000 ms of looper time, the laid-out
        // ListView's own first child must read A.
        activity.listViewBookmark.removeItem(0);
        idle(1000);
        assertEquals(2, activity.adapter.getCount());
        assertEquals("A", ((TextView) activity.listViewBookmark.getChildAt(0).findViewById(R.id.bookmarkTitle)).getText().toString());
        assertNull(db.getBookmarkByUri("http://b.com/"));
    }

    @Test
    public void clearAllEmptiesListAndStoreAfterConfirming() {
        db.addBookmark("http://a.com/", "A", 0, null);
        BookmarkActivity activity = start();
        // A plain click and then 600 ms of looper time, instead of click()'s zero, so that what
        // the click schedules has run before the dialog's OK is pressed.
        activity.findViewById(R.id.imbClearBookmark).performClick();
        idle(600);
        clickDialog(R.id.buttonOk);
        assertEquals(0, activity.adapter.getCount());
        assertTrue(db.getRootBookmarks().isEmpty());
        // With no bookmarks left, the empty view shows.
        assertEquals(View.VISIBLE, activity.layoutNoHistory.getVisibility());
    }

    @Test
    public void dialogAddsBookmarkSpeedDialAndBookmarkInFolder() {
        // A plain Activity hosts the dialog, so the dialog works outside any browser screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> added = new ArrayList<>();
        BookmarkDialog dialog = new BookmarkDialog();
        dialog.setCallback(new BookmarkDialog.BookmarkCallback() {
            @Override
            public void onSpeedDialAdded(String url) {
                added.add("dial " + url);
            }

            @Override
            public void onBookmarkAdded(String url) {
                added.add("bookmark " + url);
            }
        });

        // The typed name replaces the page title, and the default type is 0, which the callback
        // reports as a bookmark.
        dialog.showAddBookmark(host, "Page", "http://page.com/");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextBookmarkName)).setText("My page");
        clickDialog(R.id.buttonOk);
        assertEquals("My page", db.getBookmarkByUri("http://page.com/").getTitle());
        assertEquals(0, db.getBookmarkByUri("http://page.com/").getType());

        dialog.showAddBookmark(host, "Dial", "http://dial.com/");
        // Choosing bookmarkType2 stores type 1, which the callback reports as a speed dial.
        clickDialog(R.id.bookmarkType2);
        clickDialog(R.id.buttonOk);
        assertEquals(1, db.getBookmarkByUri("http://dial.com/").getType());

        // Stored straight through updateBookmark, Work is the only folder the dialog can list.
        Bookmark folder = new Bookmark();
        folder.setTitle("Work");
        folder.setFolderName("Work");
        folder.setSiteURI("TKFolder_P0R1");
        folder.setType(3);
        db.updateBookmark(folder);
        dialog.showAddBookmark(host, "Doc", "http://doc.com/");
        Dialog add = ShadowDialog.getLatestDialog();
        clickDialog(R.id.buttonShowFolder);
        clickDialog(R.id.layoutFolderPath);
        ListView folders = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewBookmarkFolder);
        folders.performItemClick(null, 0, 0);
        // The add dialog's OK is clicked through the saved reference, because the newest dialog is
        // now the folder list.
        add.findViewById(R.id.buttonOk).performClick();
        assertEquals(db.getBookmarkByUri("TKFolder_P0R1").getId(), db.getBookmarkByUri("http://doc.com/").getParentId());
        // The callback fires once for each save, in order, naming the kind that matches each
        // stored type.
        assertEquals("[bookmark http://page.com/, dial http://dial.com/, bookmark http://doc.com/]", added.toString());
    }

    @Test
    public void exportedBookmarksImportIntoAnEmptyStore() throws Exception {
        // AsyncTasks run on the calling thread, so the export and import finish within the click
        // and the result call.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        db.addBookmark("http://a.com/", "A", 0, null);
        db.addBookmark("http://b.com/", "B", 0, null);
        db.addBookmark("TKFolder_P0R1", "Folder", 3, null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Export starts from the advanced settings fragment; its toast gives the written file's
        // path after a fixed prefix.
        click(settings.advanceFragment.getView().findViewById(R.id.RlExportBookmarks));
        String message = ShadowToast.getTextOfLatestToast();
        String exported = message.substring("Bookmarks exported to ".length());

        // With the store emptied, the exported file is registered as the content of a picked
        // document URI.
        db.removeAllBookmarks();
        Uri picked = Uri.parse("content://documents/bookmarks.txt");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new FileInputStream(exported));
        // The picked URI comes back through onActivityResult with request code 256 and RESULT_OK,
        // which starts the import.
        settings.onActivityResult(256, Activity.RESULT_OK, new Intent().setData(picked));
        idle(0);
        // The count is 2 because BookmarkExporter leaves out the "TKFolder_" entry, so only A and
        // B come back.
        assertEquals("Bookmarks imported: 2", ShadowToast.getTextOfLatestToast());
        assertEquals("A", db.getBookmarkByUri("http://a.com/").getTitle());
        assertEquals("B", db.getBookmarkByUri("http://b.com/").getTitle());

        // A document that cannot be read fails the import.
        settings.onActivityResult(256, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://documents/none")));
        idle(0);
        assertEquals("Could not import bookmarks", ShadowToast.getTextOfLatestToast());
    }
}
