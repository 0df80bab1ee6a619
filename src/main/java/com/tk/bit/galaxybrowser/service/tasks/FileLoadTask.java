/*
 * Runs off the main thread: doInBackground picks a root folder, collect walks it and keeps each
 * file that matches accepts for the category, then the list is sorted by modification time and
 * each file becomes a Layoutelements row with a generic icon. Only the application context is
 * held.
 */
package com.tk.bit.galaxybrowser.service.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.filesystem.BaseFile;
import com.tk.bit.galaxybrowser.filesystem.FileUtils;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.FileSizeFormatter;
import com.tk.bit.galaxybrowser.ui.Layoutelements;
import com.tk.bit.galaxybrowser.view.filetype.FileTypeChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the files of one category (TKListFileStorageActivity.storageType 1-8) on external
 * storage, oldest first. Downloads (3) are the files of the download folder; the other categories
 * search the whole storage. Layoutelements.category carries the size text.
 */
public class FileLoadTask extends AsyncTask<Void, Void, List<Layoutelements>> {

    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000; the L suffix makes the
     * product a long.
     */
    private static final long RECENT_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private Context context;
    private int storageType;
    private boolean showHidden;

    public FileLoadTask(Context context, int storageType, boolean showHidden) {
        this.context = context.getApplicationContext();
        this.storageType = storageType;
        this.showHidden = showHidden;
    }

    @Override
    protected List<Layoutelements> doInBackground(Void... params) {
        List<BaseFile> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        // Downloads list only the download folder, without its subfolders; every other category
        // walks the whole external storage recursively.
        if (storageType == 3) {
            root = new File(root, AppSettings.getInstance(context).getDownloadLocation());
        }
        collect(root, storageType != 3, found);
        Collections.sort(found, new Comparator<BaseFile>() {
            @Override
            public int compare(BaseFile lhs, BaseFile rhs) {
                // Ascending: a file modified at 100 comes before one modified at 200.
                return Long.compare(lhs.getLastModified(), rhs.getLastModified());
            }
        });
        List<Layoutelements> result = new ArrayList<>();
        for (BaseFile file : found) {
            result.add(new Layoutelements(ContextCompat.getDrawable(context, R.drawable.ic_file_generic), file.getPath(),
                    new File(file.getPath()).getName(), file.getPath(), "", file.getPermissions(),
                    FileSizeFormatter.format(file.getSize()), file.getSize(), false, String.valueOf(file.getLastModified()), false));
        }
        return result;
    }

    private void collect(File dir, boolean recursive, List<BaseFile> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for an unreadable folder, which ends that branch without an error.
        if (children == null) {
            return;
        }
        for (File child : children) {
            BaseFile file = FileUtils.createFromFile(child, showHidden);
            // A null from createFromFile skips the entry, so a skipped folder is not walked
            // either.
            if (file == null) {
                continue;
            }
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, true, found);
                }
            } else if (matches(file.getPath(), file.getLastModified())) {
                found.add(file);
            }
        }
    }

    private boolean matches(String path, long lastModified) {
        switch (storageType) {
            case 1:
                return FileTypeChecker.isImageFile(path);
            case 2:
                return FileTypeChecker.isVideoFile(path);
            case 4:
                return path.toLowerCase().endsWith(".apk");
            case 5:
                // Documents: text and presentation types, plus any path containing ".xls" (so
                // ".xlsx" too) or ".html" anywhere in it.
                return FileTypeChecker.isTextFile(path) || FileTypeChecker.isPresentationFile(path)
                        || path.contains(".xls") || path.contains(".html");
            case 6:
                return FileTypeChecker.isArchiveFile(path);
            case 7:
                return FileTypeChecker.isAudioFile(path);
            case 8:
                // A file modified 3 days ago is about 259,200,000 ms old, under RECENT_MILLIS, so
                // it counts as recent.
                return System.currentTimeMillis() - lastModified < RECENT_MILLIS;
            default:
                // Any other storageType, including 3 (downloads), accepts every file.
                return true;
        }
    }
}
