/*
 * Imports bookmarks in two phases. doInBackground reads the whole document at the Uri and turns
 * each JSON array element into an unsaved Bookmark. onPostExecute then checks each URL against
 * BrowserDatabase and adds the new ones. Any read or parse error makes the first phase return
 * null, which skips saving and reaches the listener as null, while an empty array gives an empty
 * list.
 */
package com.tk.bit.galaxybrowser.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.settings.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads a file written by BookmarkExporter (through the ContentResolver, so a picked content://
 * document works) and saves the bookmarks not stored yet. The listener gets the ones added, or
 * null when the file could not be read.
 */
public class BookmarkImportTask extends AsyncTask<Void, Void, List<Bookmark>> {

    private Context context;
    private Uri uri;
    private BookmarkImportListener listener;

    public BookmarkImportTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void setListener(BookmarkImportListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Bookmark> doInBackground(Void... params) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(uri), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            reader.close();
            JSONArray array = new JSONArray(text.toString());
            List<Bookmark> bookmarks = new LinkedList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Bookmark bookmark = new Bookmark();
                // A missing title becomes an empty string, but a missing url throws and aborts the
                // whole import.
                bookmark.setTitle(item.optString("title"));
                bookmark.setSiteURI(item.getString("url"));
                bookmarks.add(bookmark);
            }
            return bookmarks;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Saving runs here, on the thread that opened the database.
     */
    @Override
    protected void onPostExecute(List<Bookmark> bookmarks) {
        // Stays null when reading failed, so listeners can tell a failure apart from an import
        // that added nothing.
        List<Bookmark> added = null;
        if (bookmarks != null) {
            added = new LinkedList<>();
            BrowserDatabase database = BrowserDatabase.getInstance();
            for (Bookmark bookmark : bookmarks) {
                // The lookup comes first and short-circuits, so addBookmark runs only for URLs not
                // stored yet, and a bookmark is reported only when the add returns true.
                if (database.getBookmarkByUri(bookmark.getSiteURI()) == null
                        && database.addBookmark(bookmark.getSiteURI(), bookmark.getTitle(), 0, null)) {
                    added.add(bookmark);
                }
            }
        }
        // The bookmarks are still saved when no listener is set.
        if (listener != null) {
            listener.onImported(added);
        }
    }

    public interface BookmarkImportListener {
        void onImported(List<Bookmark> bookmarks);
    }
}
