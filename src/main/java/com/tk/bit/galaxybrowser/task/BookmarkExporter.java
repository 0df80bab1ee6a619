package com.tk.bit.galaxybrowser.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.settings.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes bookmarks to bookmarks.txt in the app's external files folder as a JSON array of
 * {"title", "url"} objects, the format BookmarkImportTask reads. The listener gets the file's path,
 * or null when writing failed.
 */
public class BookmarkExporter extends AsyncTask<Void, Void, String> {

    public static final String FILE_NAME = "bookmarks.txt";

    private Context context;
    private List<Bookmark> bookmarks;
    private OnExportListener listener;

    public BookmarkExporter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    public void setOnExportListener(OnExportListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            JSONArray array = new JSONArray();
            for (Bookmark bookmark : bookmarks) {
                // Folders (BookmarkNewFolderActivity's "TKFolder_" URIs) are not pages: only their
                // bookmarks are written, at the top level.
                if (!bookmark.getSiteURI().startsWith("TKFolder_")) {
                    array.put(new JSONObject().put("title", bookmark.getTitle()).put("url", bookmark.getSiteURI()));
                }
            }
            File file = new File(context.getExternalFilesDir(null), FILE_NAME);
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(array.toString());
            writer.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) {
            listener.onExportFinished(path);
        }
    }

    public interface OnExportListener {
        void onExportFinished(String path);
    }
}
