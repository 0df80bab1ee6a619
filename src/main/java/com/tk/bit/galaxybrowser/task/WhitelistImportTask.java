/*
 * Reads the text behind a content Uri line by line off the main thread. Back on the main thread,
 * it keeps the lines that are domain names, saves each to BrowserDatabase and toasts how many
 * saves succeeded. A null list from doInBackground marks a read failure and gets the failure toast
 * instead of a count.
 */
package com.tk.bit.galaxybrowser.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.WhiteDomain;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.util.DataCleaner;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a picked file, one domain a line (what ExportWhitelistTask writes), and adds each domain to
 * the whitelist on the calling thread.
 */
public class WhitelistImportTask extends AsyncTask<Void, Void, List<String>> {
    private final Context context;
    private final Uri uri;

    public WhitelistImportTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        List<String> domains = new LinkedList<>();
        try {
            // The stream comes from the ContentResolver, so the Uri may be any content the caller
            // is allowed to open, such as a picked document.
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(uri)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming drops surrounding whitespace, so "  a.com  " becomes "a.com". Blank
                // lines become empty strings, which isValidDomain rejects.
                domains.add(line.trim());
            }
            reader.close();
            return domains;
        } catch (IOException e) {
            Logger.logException(e);
            // The method returns null rather than an empty list, so onPostExecute can tell a
            // failed read from a file with no lines.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<String> domains) {
        if (domains == null) {
            ToastUtils.show(context, R.string.toast_import_whitelist_failed);
            return;
        }
        // Lines the Whitelist screen's add would refuse as no domain (blank ones too) are skipped
        // and not counted.
        int count = 0;
        for (String domain : domains) {
            // The && stops at an invalid line, so nothing is saved for it, and count grows only
            // when saveIgnoredUrl returns true.
            if (DataCleaner.isValidDomain(domain) && BrowserDatabase.getInstance().saveIgnoredUrl(new WhiteDomain(domain))) {
                count++;
            }
        }
        // Example: a file of "a.com", "", "x y" and "b.org" shows at most 2, or fewer if
        // saveIgnoredUrl returns false for either domain.
        ToastUtils.show(context, context.getString(R.string.toast_import_whitelist_successful, count));
    }
}
