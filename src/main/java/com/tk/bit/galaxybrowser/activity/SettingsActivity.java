/*
 * Hosts the general and advanced settings tabs and carries out work those tabs need from the
 * activity. That work covers importing bookmarks and whitelists from picked documents, choosing a
 * font size in another screen, and choosing a download folder. Results come back through
 * onActivityResult by request code: 256 for bookmarks, 259 for the whitelist, 4 for font size. On
 * back, when either fragment reports changes or the text size differs from its value at start, it
 * finishes with RESULT_OK and a "KEY_NEED_TO_REFRESH_WEBVIEW" extra; otherwise it takes the normal
 * back path.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.FragmentTabAdapter;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.fragment.settings.SettingAdvanceFragment;
import com.tk.bit.galaxybrowser.fragment.settings.SettingsFragment;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.task.BookmarkImportTask;
import com.tk.bit.galaxybrowser.task.WhitelistImportTask;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.File;
import java.util.List;

public class SettingsActivity extends PermissionBaseActivity
        implements FolderChooserDialog.FolderCallback,
        SettingsFragment.SettingsCallback {

    @BindView(R.id.tabs) TabLayout tabLayout;

    /**
     * Changed only by the font size result; true while the size differs from initialTextSize.
     */
    public boolean needsRefresh = false;
    /**
     * Captured once at start. For example, starting at 100, picking 120 sets needsRefresh, and
     * picking 100 again clears it.
     */
    int initialTextSize;
    SettingsFragment generalFragment;
    SettingAdvanceFragment advanceFragment;

    @OnClick(R.id.imbBack)
    public void onBack(){
        onBackPressed();
    }


    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_setting);
        ButterKnife.bind(this);

        initialTextSize = AppSettings.getInstance(this).getTextSize();

        super.initSettings();

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs 0 and 1 exist once the pager has its adapter, and follow the order the fragments
        // are added in setupPager.
        tabLayout.getTabAt(0).setText(R.string.setting_tab_general);
        tabLayout.getTabAt(1).setText(R.string.setting_tab_advance);

        new ActivityHelper().init(this);


    }

    private void setupPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        // Both fragments are kept in fields because onActivityResult, onFolderSelection and
        // onBackPressed call into them.
        generalFragment = new SettingsFragment();
        generalFragment.setCallback(this);
        advanceFragment = new SettingAdvanceFragment();
        adapter.addFragment(generalFragment, appContext.getString(R.string.setting_tab_general));
        adapter.addFragment(advanceFragment,appContext.getString(R.string.setting_tab_advance));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 256) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The picked document is read through the ContentResolver: a content:// URI's
                // path is no file path.
                BookmarkImportTask task = new BookmarkImportTask(this, data.getData());
                task.setListener(new BookmarkImportTask.BookmarkImportListener() {
                    @Override
                    public void onImported( List<Bookmark> bookmarks) {
                        // A null list means the import failed; on success the count is appended to
                        // the message, for example the text followed by 12.
                        if (bookmarks != null) {
                            ToastUtils.show(appContext, getString(R.string.toast_import_bookmarks_successful) + bookmarks.size());
                        } else {
                            ToastUtils.show(appContext, R.string.toast_import_bookmarks_failed);
                        }
                    }
                });
                task.execute();
            } else {
                ToastUtils.show(this , R.string.toast_import_bookmarks_failed);
            }
        } else if (requestCode == 259) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // This task reports nothing back to the activity.
                new WhitelistImportTask(appContext, data.getData()).execute();
            } else {
                ToastUtils.show(this , R.string.toast_import_whitelist_failed);
            }
        } else if (requestCode == 4) {
            // A cancelled font size screen leaves needsRefresh as it was.
            if(resultCode == RESULT_OK) {
                int newSize = AppSettings.getInstance(this).getTextSize();
                generalFragment.refreshFontSizeText();
                if (newSize != initialTextSize) {
                    needsRefresh = true;
                } else {
                    needsRefresh = false;
                }
            }
        }
    }

    @Override
    public void onDownloadPathRequested() {
        // The chooser needs storage access; once granted, onRequestPermissionsResult comes back.
        if (!hasStorage(REQUEST_FOLDER)) {
            return;
        }
        // The stored location is relative to the external storage folder. For example, "Download"
        // opens as "/sdcard/Download".
        String initialPath = Environment.getExternalStorageDirectory() + "/" + AppSettings.getInstance(this).getDownloadLocation();

        new FolderChooserDialog.Builder(this)
                .chooseButton(R.string.md_choose_label)
                .initialPath(initialPath)
                .tag("optional-identifier")
                .show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the call first; this only adds the retry for the folder request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_FOLDER && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-entering after a grant passes the storage check and opens the chooser.
            onDownloadPathRequested();
        }
    }

    @Override
    public void onFontSizeRequested() {
        // Request code 4 matches the font size branch in onActivityResult.
        startActivityForResult(new Intent(this, TKTextSizeActivity.class), 4);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onFolderSelection( FolderChooserDialog dialog, File file) {

        ToastUtils.show(this, file.getAbsolutePath());


        // Strips the external storage folder back out so the stored form matches what
        // onDownloadPathRequested expects. A path outside it is stored unchanged as absolute.
        AppSettings.getInstance(appContext).setDownloadLocation(file.getAbsolutePath().replace(Environment.getExternalStorageDirectory() + "/",""));
        // The general tab rereads the stored location so it shows the new folder.
        generalFragment.refreshDownloadPath();
    }


    @Override
    public void onBackPressed() {

        // Any one of the three conditions is enough to ask the caller for a refresh.
        if(advanceFragment.hasChanges() || generalFragment.hasPendingChanges() || needsRefresh){
            Intent mResult = new Intent();
            mResult.putExtra("KEY_NEED_TO_REFRESH_WEBVIEW", true);
            this.setResult(RESULT_OK, mResult);
            this.finish();
            // The animation is set after finish so this screen slides out to the right.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }
}
