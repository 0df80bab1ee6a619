/*
 * Shows the browser's downloads in an expandable list with two groups: in-progress records taken
 * from DownloadActions, and finished files found by scanning the configured download folder. Item
 * clicks open a bottom-sheet menu whose choices lead to confirmation dialogs that cancel
 * downloads, delete files, share images or show file properties. Item actions are routed by
 * download status to pause, resume or other DownloadActions calls. The adapter is given the same
 * title list and group map, and between onResume and onPause a local broadcast receiver passes
 * progress changes for the first group to that adapter.
 */
package com.tk.bit.galaxybrowser.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.DownloadAdapter;
import com.tk.bit.galaxybrowser.listener.ItemActionListener;
import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.DateFormatUtils;
import com.tk.bit.galaxybrowser.settings.DownloadActions;
import com.tk.bit.galaxybrowser.settings.FileSharer;
import com.tk.bit.galaxybrowser.settings.FileSizeFormatter;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFragment extends Fragment implements DownloadAdapter.DownloadItemListener, ItemActionListener<FileDownload> {

    DownloadAdapter adapter;
    /**
     * Group headers in a fixed order: index 0 is the downloading group and index 1 the downloaded
     * group. The receiver and the map lookups depend on this order.
     */
    List<String> titles;
    /**
     * Maps each group title to its rows. The titles are the keys, so two groups whose localized
     * titles were equal would share one entry.
     */
    Map<String, List<FileDownload>> downloadsByGroup;
    @BindView(R.id.lvExp)
    ExpandableListView expListView;
    /**
     * Fixed Download folder on external storage, passed to status-driven actions and adapter
     * updates. It can differ from the settings-based folder that loadDownloadedFiles scans, and it
     * stays null until onCreateView assigns it.
     */
    private File downloadDir;


    public DownloadFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_tab, container, false);
        // This binds against the activity. The fragment's own views are bound in setupViews, which
        // must run before expListView is used.
        ButterKnife.bind(getActivity());
        setupViews(rootView);
        ViewUtils.applyStyle(rootView.findViewById(R.id.parentLayout), 0);
        // Assigned after setupViews, so nothing that runs during setup can use downloadDir yet.
        downloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
        return rootView;
    }

    public void setupViews(View view) {
        // Binding fills expListView, and every line after it depends on that field being non-null.
        ButterKnife.bind(this, view);
        expListView.setDividerHeight(2);
        expListView.setGroupIndicator(null);
        expListView.setClickable(true);
        // The map and title list are created before loadGroupTitles fills them, and the adapter is
        // given these same references.
        downloadsByGroup = new HashMap<>();
        titles = new ArrayList<>();
        loadGroupTitles();
        loadDownloadedFiles();
        adapter = new DownloadAdapter(getActivity(), titles, downloadsByGroup);
        adapter.setItemActionListener(this);
        adapter.setDownloadItemListener(this);
        expListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and removed on pause, so progress
        // broadcasts are only applied while the fragment is in the foreground.
        registerReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver();
    }

    public List<FileDownload> emptyDownloads() {
        return new ArrayList<>();
    }

    /**
     * Adds both titles first and then uses them as keys. The downloading group gets the current
     * DownloadActions records, and the downloaded group gets a fresh disk scan.
     */
    public void loadGroupTitles() {
        titles.add(getString(R.string.downloading));
        titles.add(getString(R.string.downloaded));
        downloadsByGroup.put(titles.get(0), DownloadActions.getDownloads());
        downloadsByGroup.put(titles.get(1), loadDownloadedFiles());
    }

    /**
     * Lists only plain files directly inside the configured download location and skips
     * subfolders. A missing or unreadable folder makes listFiles return null, which gives an empty
     * list.
     */
    public List<FileDownload> loadDownloadedFiles() {
        List<FileDownload> downloads = new ArrayList<>();
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppSettings.getInstance(getActivity()).getDownloadLocation();
        File file = new File(dirPath);
        File[] downloadedFiles = file.listFiles();
        // The files of unfinished downloads (status below 6, complete) are listed only under
        // Downloading.
        List<String> unfinished = new ArrayList<>();
        // The scan below compares packageName values with absolute file paths, so a record only
        // hides a file when its packageName is exactly that path.
        for (FileDownload record : DownloadActions.getDownloads()) {
            if (record.getStatus() < 6) {
                unfinished.add(record.getPackageName());
            }
        }
        if (downloadedFiles != null) {
            for (int i = 0; i < downloadedFiles.length; i++) {
                if (downloadedFiles[i].isFile() && !unfinished.contains(downloadedFiles[i].getAbsolutePath())) {
                    FileDownload download = new FileDownload();
                    download.setName(downloadedFiles[i].getName());
                    download.setPackageName(downloadedFiles[i].getAbsolutePath());
                    // A zero-length file gets an empty size text, which later makes showProperties
                    // hide the size row. For example, a 0-byte file shows no size, while a
                    // 2048-byte file shows FileSizeFormatter's text.
                    if (downloadedFiles[i].length() > 0) {
                        download.setDownloadPerSize(FileSizeFormatter.format(downloadedFiles[i].length()));
                    } else {
                        download.setDownloadPerSize("");
                    }
                    download.setLastModified(downloadedFiles[i].lastModified());
                    // Scanned files get status 6, the value the unfinished check treats as
                    // complete, so onItemAction sends them to downloadToDirectory.
                    download.setStatus(6);
                    downloads.add(download);
                }
            }
        }
        // Newest files first
        Collections.sort(downloads, new Comparator<FileDownload>() {
            @Override
            public int compare(FileDownload lhs, FileDownload rhs) {
                // The arguments are swapped so that larger timestamps sort first. Long.compare
                // avoids the overflow that subtracting two longs and casting to int could cause.
                return Long.compare(rhs.getLastModified(), lhs.getLastModified());
            }
        });
        return downloads;
    }

    @Override
    public void openFile(FileDownload item) {
        PackageManager packageManager = getActivity().getPackageManager();
        // This bare ACTION_VIEW intent only checks whether any viewer activity exists. The real
        // intent below carries the data and the type.
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, 0);
        if (list.size() != 0) {
            try {
                File file = new File(item.getPackageName());
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                String mimeType = ActivityUtils.getMimeType(file.getAbsolutePath());
                // The file is passed as a content URI with a temporary read grant instead of a
                // file path. Any failure here, including no app accepting the MIME type, is logged
                // and shown with the same toast as when no viewer exists.
                intent.setDataAndType(FileSharer.getContentUri(getActivity(), file), mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (Exception e) {
                Logger.logException(e);
                ToastUtils.show(getActivity(), getString(R.string.can_not_open_this_file));
            }
        } else {
            ToastUtils.show(getActivity(), getString(R.string.can_not_open_this_file));
        }
    }

    @Override
    public void onItemClick(final FileDownload item) {
        showActionMenu(item);
    }

    /**
     * Menu for rows that are still downloading. Delete cancels that one task, and clear all
     * cancels every task.
     */
    @Override
    public void showProgressMenu(final FileDownload item) {
        new BottomSheet.Builder(getActivity())
                .setSheet(R.menu.download_item_progress_menu)
                .setTitle(item.getName())
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown() {

                    }

                    @Override
                    public void onSheetItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.downloadDelete:
                                confirmDeleteItem(item);
                                break;
                            case R.id.clearAllAction:
                                confirmClearAll();
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(int dismissEvent) {

                    }
                }).show();
    }

    public void confirmDeleteItem(final FileDownload downloadItem) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        final MaterialDialog dialog = builder.title(getString(R.string.delete))
                .customView(R.layout.dialog_delete_download_confirm2, false)
                .positiveText(getString(R.string.ok))
                .negativeText(getString(R.string.cancel)).build();

        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the row, cancels the running task by URL and id, and deletes the stored
                // record by URL. The file on disk is left alone.
                adapter.removeDownloadingItem(downloadItem);
                DownloadActions.cancelDownload(getActivity(), downloadItem.getUrl(), downloadItem.getId());
                BrowserDatabase.getInstance().removeFileDownload(downloadItem.getUrl());
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.idFileText)).setText(getActivity().getString(R.string.download_cancel_confirm));
        // The shared dialog layout has a delete-source checkbox that does nothing when cancelling
        // one download, so it is hidden.
        dialog.findViewById(R.id.checkSourceBtn).setVisibility(View.GONE);
        dialog.show();
    }

    public void confirmClearAll() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        final MaterialDialog dialog = builder.title(getString(R.string.delete))
                .customView(R.layout.dialog_delete_download_confirm2, false)
                .positiveText(getString(R.string.ok))
                .negativeText(getString(R.string.cancel)).build();

        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the downloading rows, cancels all tasks and removes every stored download
                // record in one step.
                adapter.clearDownloadingItems();
                DownloadActions.cancelAllDownloads(getActivity());
                BrowserDatabase.getInstance().removeAllFileDownloads();
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.idFileText)).setText(getActivity().getString(R.string.download_cance_all_confirm));
        dialog.findViewById(R.id.checkSourceBtn).setVisibility(View.GONE);
        dialog.show();
    }

    private void showActionMenu(final FileDownload item) {
        // Only image files get the menu with a share entry. Both menus offer delete, properties
        // and clear all.
        boolean canShare = ActivityUtils.isImage(new File(item.getPackageName()));
        if (canShare) {
            new BottomSheet.Builder(getActivity())
                    .setSheet(R.menu.download_item_action_menu)
                    .setTitle(item.getName())
                    .setListener(new BottomSheetListener() {
                        @Override
                        public void onSheetShown() {

                        }

                        @Override
                        public void onSheetItemSelected(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.shareAction:
                                    shareImage(item);
                                    break;
                                case R.id.downloadDelete:
                                    confirmDelete(item);
                                    break;
                                case R.id.propertiesAction:
                                    showProperties(item);
                                    break;
                                case R.id.clearAllAction:
                                    confirmClearTasks();
                                    break;
                            }
                        }

                        @Override
                        public void onSheetDismissed(int dismissEvent) {

                        }
                    }).show();
        } else {
            new BottomSheet.Builder(getActivity())
                    .setSheet(R.menu.download_item_action_menu2)
                    .setTitle(item.getName())
                    .setListener(new BottomSheetListener() {
                        @Override
                        public void onSheetShown() {

                        }

                        @Override
                        public void onSheetItemSelected(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.downloadDelete:
                                    confirmDelete(item);
                                    break;
                                case R.id.propertiesAction:
                                    showProperties(item);
                                    break;
                                case R.id.clearAllAction:
                                    confirmClearTasks();
                                    break;
                            }
                        }

                        @Override
                        public void onSheetDismissed(int dismissEvent) {

                        }
                    }).show();
        }
    }

    /**
     * Does the same clear-all as confirmClearAll, but shows the task-clearing message and keeps
     * the checkbox visible.
     */
    public void confirmClearTasks() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        final MaterialDialog dialog = builder.title(getString(R.string.delete))
                .customView(R.layout.dialog_delete_download_confirm2, true)
                .positiveText(getString(R.string.ok))
                .negativeText(getString(R.string.cancel)).build();
        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.clearDownloadingItems();
                DownloadActions.cancelAllDownloads(getActivity());
                BrowserDatabase.getInstance().removeAllFileDownloads();
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.idFileText)).setText(getContext().getString(R.string.clear_all_download_task) + " ?");
        CheckBox chkDeleteSource = (CheckBox) dialog.findViewById(R.id.checkSourceBtn);
        dialog.show();
    }

    public void shareImage(FileDownload item) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey view/download this image");
        Uri screenshotUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imageLoader.loadImageSync("file:///" + item.getPackageName()), "", null));
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.setType("image/*");
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.send_to_label)));
    }

    /**
     * Deletes a finished download's file from disk. The row is removed only when deletion
     * succeeds; otherwise a toast reports the failure and the list stays as it was.
     */
    public void confirmDelete(final FileDownload model) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        final MaterialDialog dialog = builder.title(getString(R.string.delete))
                .customView(R.layout.dialog_delete_download_confirm2, false)
                .positiveText(getString(R.string.ok))
                .negativeText(getString(R.string.cancel)).build();
        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteFile(model.getPackageName()))
                    adapter.removeDownloadedItem(model);
                else
                    ToastUtils.show(getActivity(),getActivity().getString(R.string.cannot_delete_this_file));
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.idFileText)).setText(getActivity().getString(R.string.delete) + " \"" + model.getName() + "\" ?");
        CheckBox chkDeleteSource = (CheckBox) dialog.findViewById(R.id.checkSourceBtn);
        dialog.show();
    }

    /**
     * Fills a plain dialog with the name, path, formatted date and size. The Copy button puts the
     * path on the clipboard, and the size row is hidden when the size text is null or empty.
     */
    public void showProperties(final FileDownload item) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_file_properties);
        ActivityUtils.setupDialogWindow(dialog, getActivity());
        Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
        Button btnCopy = (Button) dialog.findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.copyToClipboard(dialog.getContext(), item.getPackageName());
                ToastUtils.show(dialog.getContext(), getString(R.string.copy_successfully));
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView nameText = (TextView) dialog.findViewById(R.id.nameFileText);
        TextView sizeText = (TextView) dialog.findViewById(R.id.sizeFileText);
        TextView dateText = (TextView) dialog.findViewById(R.id.dateFileText);
        TextView locationText = (TextView) dialog.findViewById(R.id.locationFileText);
        nameText.setText(item.getName());
        locationText.setText(item.getPackageName());
        dateText.setText(DateFormatUtils.formatDate(getActivity(), item.getLastModified()));
        if (item.getDownloadPerSize() == null || item.getDownloadPerSize().isEmpty()) {
            dialog.findViewById(R.id.sizeLayout).setVisibility(View.GONE);
        } else {
            sizeText.setText(item.getDownloadPerSize());
        }
        dialog.show();
    }

    /**
     * Returns false for a null or empty path, a path that does not exist, or a failed File.delete.
     * It returns true only when the file was actually deleted.
     */
    public boolean deleteFile(String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Routes an item action by status: 1 or 3 pauses the download by URL, 6 downloads into
     * downloadDir, 7 goes to processDownload, and any other value resumes using the id and URL.
     */
    @Override
    public void onItemAction(View view, FileDownload item) {
        if(item.getStatus() == 3 || item.getStatus() == 1) {
            DownloadActions.pauseDownload(getActivity(), item.getUrl());
        }else if(item.getStatus() == 6){
            DownloadActions.downloadToDirectory(getActivity(), downloadDir, item);
        }else if(item.getStatus() == 7){
            DownloadActions.processDownload(getActivity(), item);
        }else {
            DownloadActions.resumeDownload(getActivity(), item.getId(), item.getUrl(), item);
        }
    }


    /**
     * Replaced on each onResume and kept so that onPause can unregister the same instance.
     */
    private DownloadFragment.DownloadReceiver receiver;


    private void registerReceiver() {
        receiver = new DownloadFragment.DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        // The action string must match the one the download side broadcasts. Registration is
        // local, so only broadcasts sent from inside this app arrive.
        filter.addAction("com.tkbrowser.download:action_download_broad_cast");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    private void unregisterReceiver() {
        // The null check covers a pause that happens before any resume has registered a receiver.
        if (receiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Applies one progress update. The integer stored under extra_position is matched against item
     * ids in the downloading group rather than used as a list index, and the matching item's row
     * index is then found for the adapter.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.tkbrowser.download:action_download_broad_cast")) {
                int position = intent.getIntExtra("extra_position", -1);
                FileDownload change = (FileDownload) intent.getSerializableExtra("extra_app_info");
                // A missing extra defaults to -1 and a missing payload to null, and either one
                // drops the update.
                if (change != null && position != -1) {
                    FileDownload source = findById(downloadsByGroup.get(titles.get(0)), position);
                    if (source != null) {
                        // The id that was found is looked up again to get the row index. For
                        // example, an item with id 42 stored third in the list gives index 2.
                        int index = indexOfId(downloadsByGroup.get(titles.get(0)), source.getId());
                        adapter.updateDownloadingItem(index, change, source, downloadDir);
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first item with the given id, or null when nothing matches or
     * the list is empty.
     */
    public FileDownload findById(List<FileDownload> source, int id) {
        FileDownload result = null;
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getId() == id) {
                result = source.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Negative ids are rejected before the scan and return -1, the same value as not found.
     * Otherwise the first matching index is returned.
     */
    public int indexOfId(List<FileDownload> source, int id) {
        if (id < 0) {
            return -1;
        }
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

}
