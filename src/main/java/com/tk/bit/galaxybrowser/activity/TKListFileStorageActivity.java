/*
 * Lists the files of one storage category in a recycler view and lets the user open, multi-select,
 * delete or share them. onCreate reads the static storageType; at 0 or less nothing is loaded.
 * Otherwise it waits on FileLoadTask for the files, reverses them and shows them through
 * FileListAdapter, or shows the inform text when there are none. A long click starts an action
 * mode in which clicks toggle selection, and its menu deletes after confirmation, selects all, or
 * shares. The adapter's selected positions are looked up in the static files list.
 */
package com.tk.bit.galaxybrowser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.FileListAdapter;
import com.tk.bit.galaxybrowser.service.ActivityHelper;
import com.tk.bit.galaxybrowser.service.AdHelper;
import com.tk.bit.galaxybrowser.service.tasks.FileLoadTask;
import com.tk.bit.galaxybrowser.settings.FileSharer;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.ui.DividerItemDecoration;
import com.tk.bit.galaxybrowser.ui.Layoutelements;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class TKListFileStorageActivity extends PermissionBaseActivity implements ActionMode.Callback, View.OnClickListener, FileListAdapter.FileItemListener {

    @BindView(R.id.listFileRecyclerView)
    RecyclerView listFileRecyclerView;
    @BindView(R.id.toolbar)
    View toolbarLayout;
    @BindView(R.id.informText)
    TextView textInform;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.parentLayout)
    LinearLayout parentLayout;
    /**
     * Static, so it keeps its value across activity instances. Values of 0 or less leave the list
     * unloaded and the title blank, and 1 to 8 map to labels in getLabelForStorageType.
     */
    public static int storageType = -1;
    /**
     * Holds the loaded items in display order; delete and share look up the adapter's selected
     * positions in it.
     */
    public static List<Layoutelements> files;
    FileListAdapter adapter;
    /**
     * Non-null only while the selection action mode is open; onItemClick uses this to choose
     * between toggling selection and opening the file.
     */
    ActionMode actionMode;
    private InterstitialAd interstitialAd;
    AdLoader adLoader;
        /**
         * When interstitialAd is present and loaded, it is shown and the activity finishes
         * only from the callback's onAdClosed(). Otherwise it finishes at once.
         */
        @OnClick(R.id.imbBack)
        public void onBack() {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });

            } else {
                finish();
            }
        }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_file_storage);
        ButterKnife.bind(this);
        ViewUtils.applyStyle(parentLayout, 0);
        ViewUtils.applyStyle(titleText, 2);
        String title = "";
        if (storageType > 0) {

            // A load that is interrupted or fails leaves the list empty.
            files = new ArrayList<>();
            try {
                title = getLabelForStorageType(storageType);
                titleText.setText(title);

                // get() waits until the task hands back its list, so the list exists before the
                // adapter is built.
                files = new FileLoadTask(this, storageType, false).execute().get();
                // Reversed so the last item the task returned is shown first, at position 0.
                Collections.reverse(files);
            } catch (InterruptedException e) {
                Logger.logException(e);
            } catch (ExecutionException e) {
                Logger.logException(e);
            }
            // If storageType is above 0 but the load failed, files is still the empty list made
            // above, so this takes the else branch and shows the inform text.
            if (files.size() > 0) {
                textInform.setVisibility(View.GONE);
                adapter = new FileListAdapter(this, files);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.scrollToPosition(0);

                listFileRecyclerView.setLayoutManager(linearLayoutManager);
                listFileRecyclerView.setHasFixedSize(true);

                adapter.setListener(this);
                listFileRecyclerView.setAdapter(adapter);
            } else {
                textInform.setVisibility(View.VISIBLE);
            }
        }
        // These steps run for every storageType, so the recycler view gets its divider and
        // animator even when no adapter was set.
        AdHelper.initialize(this);
        adLoader = AdHelper.createAdLoader(this);
        interstitialAd = AdHelper.createInterstitial(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        listFileRecyclerView.addItemDecoration(itemDecoration);
        listFileRecyclerView.setItemAnimator(new DefaultItemAnimator());
         new ActivityHelper().init(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imbBack:
                // Goes straight to the platform's back handling through onBackPressed, without the
                // interstitial check that onBack makes.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Toggles one position and shows the count in the action mode title; when the last selection
     * is removed, it ends the action mode and brings the toolbar back. Example: with two items
     * selected, toggling one gives "Selected: 1", and toggling the other gives 0 and closes the
     * mode.
     */
    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
        String title = "Selected: " + adapter.getSelectedCount();
        actionMode.setTitle(title);
        if (adapter.getSelectedCount() == 0) {
            actionMode.finish();
            adapter.clearSelection();
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_file_storage, menu);
        // The action mode's bar takes the toolbar's place; onDestroyActionMode and toggleSelection
        // make the toolbar visible again.
        toolbarLayout.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the platform the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result = false;
        String title;
        switch (item.getItemId()) {

            case R.id.delete: // delete
                // The selected positions are turned into items and a numbered list of titles here,
                // before the dialog shows. Example: positions [2, 5] give the lines "1. " plus the
                // title of files[2] and "2. " plus the title of files[5].
                final List<Integer> list = adapter.getSelectedItems();
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
                dialogBuilder.title(getString(R.string.confirm));
                final ArrayList<Layoutelements> selectedFiles = new ArrayList<>();
                String msg = "";
                for (int i = 0; i < list.size(); i++) {
                    selectedFiles.add(files.get(list.get(i)));
                    msg = msg + "\n" + (i + 1) + ". " + files.get(list.get(i)).getTitle();
                }
                dialogBuilder.content(getString(R.string.questiondelete) + msg);

                dialogBuilder.negativeText(getString(R.string.no));

                dialogBuilder.positiveText(getString(R.string.yes));

                dialogBuilder.callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Toast.makeText(TKListFileStorageActivity.this,getString(R.string.deleting),Toast.LENGTH_SHORT).show();
                        if (selectedFiles != null) {
                            for (int i = 0; i < selectedFiles.size(); i++) {
                                File file = new File(selectedFiles.get(i).getPath());
                                // A file that is still there could not be deleted and stays listed.
                                if (file.delete() || !file.exists()) {
                                    adapter.removeItem(selectedFiles.get(i));
                                }
                            }
                            // Ending the action mode runs onDestroyActionMode, which clears the
                            // selection and shows the toolbar again.
                            actionMode.finish();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                });
                dialogBuilder.build().show();

                result = true;
                break;
            case R.id.all: // select all
                adapter.selectAll();
                title = "Selected: " + adapter.getSelectedCount();
                actionMode.setTitle(title);
                result = true;
                break;
            case R.id.share:
                ArrayList<File> attachments = new ArrayList<>();
                // Only regular files are attached; directories and paths that no longer exist are
                // left out.
                for (int i=0; i < adapter.getSelectedItems().size(); i++) {
                    Layoutelements infomation = files.get(adapter.getSelectedItems().get(i));
                    File file = new File(infomation.getPath());
                    if (file.isFile())
                        attachments.add(file);
                }
                // The limit counts attachments after that filter, so 101 selected files are
                // refused, while 101 selected items with one folder among them are shared.
                if (attachments.size() > 100) {
                    Toast.makeText(getApplicationContext(), "Can't share more than 100 files", Toast.LENGTH_SHORT).show();
                } else {
                    FileSharer.shareFiles(this, attachments);
                }
                result = true;
                break;
            default:
                break;
        }
        // True only for the three handled menu items; any other item is reported as not handled.
        return result;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Cleared first, so that later item clicks open files instead of toggling selection.
        actionMode = null;
        adapter.clearSelection();
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        if (actionMode != null) {
            toggleSelection(position);
        } else {
            try {
                Layoutelements item = adapter.getItem(position);
                File file = new File(item.getPath());

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);

                // The MIME type comes from the extension of the file name, and a name with no
                // known extension gives a null type. The content URI from FileSharer plus the read
                // grant let the receiving app open the file.
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                intent.setDataAndType(FileSharer.getContentUri(this, file), mimetype);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);


            } catch (Exception e) {
                Logger.logException(e);
                ToastUtils.show(appContext, getString(R.string.action_can_not_be_done_inform));
            }
        }

    }

    @Override
    public void onItemLongClick(int position) {
        // A long click only starts a new action mode; while one is open it does nothing, so
        // further items are added with normal clicks.
        if (actionMode == null) {
            actionMode = startActionMode(this);
            toggleSelection(position);
        }
    }

    /**
     * Maps storage types 1 to 8 to their labels, and any other value returns an empty string.
     * Example: 3 gives the downloads label.
     */
    public String getLabelForStorageType(int type) {
        String result = "";
        switch (type) {
            case 1: {
                result = getString(R.string.images_label);
            }
            break;
            case 2: {
                result = getString(R.string.videos_label);
            }
            break;
            case 3: {
                result = getString(R.string.downloads);
            }
            break;

            case 4: {
                result = getString(R.string.apk_label);
            }
            break;

            case 5: {
                result = getString(R.string.document_label);
            }
            break;

            case 6: {
                result = getString(R.string.zip_label);
            }
            break;
            case 7: {
                result = getString(R.string.music_label);
            }
            break;
            case 8: {
                result = getString(R.string.recents_label);
            }
            break;

        }
        return result;
    }

}
