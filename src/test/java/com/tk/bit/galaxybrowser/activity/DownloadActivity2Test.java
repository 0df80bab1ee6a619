/*
 * Robolectric tests for the two download screens, DownloadActivity and DownloadActivity2. They
 * cover the tab count and settings button, the folder chooser behind a storage permission, the
 * storage bar text and progress, the file-category list and opening a chosen file. ShadowStatFs
 * supplies block counts per directory so the storage figures are fixed, and the package manager
 * shadow supplies the one app able to view audio. setUp resets app state and FileProvider's root
 * cache before each test.
 */
package com.tk.bit.galaxybrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.fragment.FileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivity2Test {

    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
        // FileProvider keeps the storage root of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is static, read with get(null); clearing its map makes FileProvider work out
        // its roots again from this test's storage directory.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void olderScreenHasBothTabsAndOpensTheSettings() {
        DownloadActivity activity = Robolectric.setupActivity(DownloadActivity.class);
        // The older screen's pager holds two pages.
        assertEquals(2, activity.viewPager.getAdapter().getCount());
        activity.settingBtn.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderButtonOpensTheChooserOnceStorageIsGranted() {
        DownloadActivity2 activity = Robolectric.setupActivity(DownloadActivity2.class);
        activity.findViewById(R.id.layoutSetting).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Clicking the folder row first asks for storage access; the chooser only appears once the
        // result comes back.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // the user allows it
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Both grant results are 0, PackageManager.PERMISSION_GRANTED, one for each requested
        // permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is found by the tag the activity shows it under, and it starts at the
        // external storage root.
        FileChooserDialog chooser = (FileChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("optional-identifier");
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), chooser.getInitialPath());
    }

    // Both screens measure the external storage alone, also where the data partition differs.
    @Test
    public void storageBarsMeasureTheExternalStorage() {
        // The data directory gets a different size with no free blocks, so any figure drawn from
        // it would change the expected text.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 0, 0);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 7812500, 3276800, 3276800);
        // The newer screen shows used space: 7,812,500 - 3,276,800 = 4,535,700 blocks of 4096
        // bytes, about 17.3 GB of the 29.8 GB total.
        assertEquals("Storage: 17.3GB/Total: 29.8GB", Robolectric.setupActivity(DownloadActivity2.class).statusText.getText().toString());
        DownloadActivity older = Robolectric.setupActivity(DownloadActivity.class);
        // The older screen shows the free 12.5 GB instead, and its bar maximum is the 29.8 GB
        // total truncated to 29.
        assertEquals("Storage: 12.5GB/Total: 29.8GB", older.statusText.getText().toString());
        assertEquals(29, older.sizeProgress.getMax());
    }

    @Test
    public void storageBarFileTabAndChosenFile() throws Exception {
        // 7,812,500 blocks of 4096 bytes = 29.80 GB, of which 3,276,800 blocks = 12.50 GB are free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 7812500, 3276800, 3276800);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 7812500, 3276800, 3276800);
        DownloadActivity2 activity = Robolectric.setupActivity(DownloadActivity2.class);

        assertEquals("Storage: 17.3GB/Total: 29.8GB", activity.statusText.getText().toString());
        assertEquals(29, activity.sizeProgress.getMax());
        // Progress is the used 17.3 GB truncated to 17.
        assertEquals(17, activity.sizeProgress.getProgress());

        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FileFragment) {
                ListView categories = (ListView) fragment.getView();
                // Clicking position 1 of the category list sets storageType to 2 and starts the
                // storage listing screen.
                categories.performItemClick(null, 1, 1);
            }
        }
        assertEquals(2, TKListFileStorageActivity.storageType);
        assertEquals(TKListFileStorageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a music player is the one viewer
        ComponentName viewer = new ComponentName("viewer", "viewer.Viewer");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, new IntentFilter(Intent.ACTION_VIEW, "audio/*"));
        File chosen = new File(Environment.getExternalStorageDirectory(), "song.mp3");
        chosen.createNewFile();
        // The mp3 matches the registered audio viewer, so a viewing intent is started with a
        // content URI and read permission, not a file path.
        activity.onFileSelection(null, chosen);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        // Masking keeps only the read-grant bit, since other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        text.createNewFile();
        activity.onFileSelection(null, text);
        // No activity handles text here, so nothing starts and a toast says the file cannot be
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.can_not_open_this_file), ShadowToast.getTextOfLatestToast());
    }
}
