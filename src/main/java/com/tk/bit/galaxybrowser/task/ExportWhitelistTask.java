/*
 * Reads the whitelist from BrowserDatabase when the task is built and writes each entry's site URL
 * as one line of a text file in the public Downloads folder, off the main thread. It then reports
 * the outcome with a toast. doInBackground returns the file's absolute path on success or null
 * after an IOException, and onPostExecute picks the toast from that.
 */
package com.tk.bit.galaxybrowser.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.WhiteDomain;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes the whitelist, one domain a line, to whitelist.txt in the Downloads folder, the file that
 * WhitelistImportTask reads back. The domains are read on the calling thread.
 */
public class ExportWhitelistTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final List<WhiteDomain> domains;

    public ExportWhitelistTask(Context context) {
        this.context = context;
        // The list is taken here, not in doInBackground, so domains saved after construction are
        // not in the file.
        this.domains = BrowserDatabase.getInstance().getIgnoredUrls();
    }

    @Override
    protected String doInBackground(Void... params) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, "whitelist.txt");
        try {
            // The result is not checked. A folder that already exists also returns false, and a
            // folder that cannot be made shows up as an IOException from the FileWriter.
            dir.mkdirs();
            // Opening the file this way replaces any earlier whitelist.txt rather than appending
            // to it.
            FileWriter writer = new FileWriter(file);
            for (WhiteDomain domain : domains) {
                // Each entry ends with a newline, so a.com and b.org give "a.com\nb.org\n", and an
                // empty list gives an empty file.
                writer.write(domain.getSiteURL() + "\n");
            }
            writer.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            ToastUtils.show(context, context.getString(R.string.toast_export_whitelist_successful, path));
        } else {
            ToastUtils.show(context, R.string.toast_export_whitelist_failed);
        }
    }
}
