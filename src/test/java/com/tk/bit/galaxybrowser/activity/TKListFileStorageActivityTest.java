/*
 * Exercises TKListFileStorageActivity in its images mode against files created in Robolectric's
 * emulated external storage. Each test makes its files, clears FileProvider's static root cache
 * and sets the activity's static fields before building it. It then drives list rows, action-mode
 * menu items and the delete confirmation dialog. It checks the adapter, the started intents and
 * the files left on disk.
 */
package com.tk.bit.galaxybrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TKListFileStorageActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }


    /**
     * Creates an empty file at a path relative to external storage, making its parent folders, and
     * stamps its modification time so list order can be tested; createNewFile returns false for an
     * existing file, which fails the assertion.
     */
    private static File makeFile(String path, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void imagesListOpensSelectsAllSharesAndDeletes() throws Exception {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // Only the .jpg and .png are images; the .txt must be left alone by the delete, and the
        // timestamps make newer.png the most recent.
        File older = makeFile("Pictures/older.jpg", 1000000000000L);
        File newer = makeFile("DCIM/Camera/newer.png", 1100000000000L);
        File text = makeFile("Documents/notes.txt", 1200000000000L);
        TKListFileStorageActivity.storageType = 1;
        // FileProvider keeps the storage root of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TKListFileStorageActivity activity = Robolectric.setupActivity(TKListFileStorageActivity.class);

        assertEquals("Images", activity.titleText.getText().toString());
        // Two of the three files are listed, newest first, so the .txt is filtered out and
        // newer.png sits at position 0.
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("newer.png", activity.adapter.getItem(0).getTitle());
        // With nothing selected, a plain click opens the file: the view intent carries a content
        // URI from FileProvider and the .png MIME type.
        activity.listFileRecyclerView.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertEquals("image/png", open.getType());

        // A long click starts the action mode with that row selected; the "all" item then selects
        // both rows.
        activity.listFileRecyclerView.getChildAt(1).performLongClick();
        assertEquals(1, activity.adapter.getSelectedCount());
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.all));
        assertEquals(2, activity.adapter.getSelectedCount());
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.share));
        // Sharing goes through a chooser, so the ACTION_SEND_MULTIPLE intent is read from its
        // EXTRA_INTENT; it carries one stream URI per selected file.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertTrue(text.exists());
        assertEquals(0, activity.adapter.getItemCount());
    }

    // A file that cannot be deleted (here a folder with a file in it took its name) stays listed.
    @Test
    public void aFileThatCannotBeDeletedStaysListed() throws Exception {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        File kept = makeFile("Pictures/kept.jpg", 1050000000000L);
        File newer = makeFile("Pictures/newer.png", 1100000000000L);
        TKListFileStorageActivity.storageType = 1;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        TKListFileStorageActivity activity = Robolectric.setupActivity(TKListFileStorageActivity.class);
        // After the activity has listed kept.jpg, the file is replaced by a non-empty folder with
        // the same name, so File.delete on that path fails.
        assertTrue(kept.delete() && kept.mkdir() && new File(kept, "inside.txt").createNewFile());

        // Rows are newest first, so the long click selects newer.png in row 0, and the plain click
        // then goes to row 1, kept.jpg.
        activity.listFileRecyclerView.getChildAt(0).performLongClick();
        activity.listFileRecyclerView.getChildAt(1).performClick();
        activity.onActionItemClicked(activity.actionMode, new RoboMenuItem(R.id.delete));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(newer.exists());
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("kept.jpg", activity.adapter.getItem(0).getTitle());
    }

    // A load that does not come back (its wait is interrupted) shows the empty list's notice, on
    // the first opening too.
    @Test
    public void anInterruptedLoadShowsNoFiles() {
        // Clearing the static files field makes this the first opening, with no earlier list to
        // show.
        TKListFileStorageActivity.files = null;
        TKListFileStorageActivity.storageType = 1;
        // The overridden executor drops every AsyncTask, so the load never runs.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // With the test thread's interrupt flag set, the activity's wait for the load ends at once
        // instead of blocking.
        Thread.currentThread().interrupt();
        TKListFileStorageActivity activity = Robolectric.setupActivity(TKListFileStorageActivity.class);
        assertEquals(View.VISIBLE, activity.textInform.getVisibility());
    }
}
