/*
 * Adapter over a list of folder bookmarks, each shown as a one-line row with the folder icon and
 * its folder name; the list reference is stored as given, not copied.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.Bookmark;

import java.util.List;

/**
 * Lists bookmark folders by name, in the order given, for the folder picker of BookmarkDialog.
 */
public class BookmarkAdapter extends BaseAdapter {

    Context context;
    List<Bookmark> folders;

    public BookmarkAdapter(Context context, List<Bookmark> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the bookmarks' own ids, not positions, so a click reports the folder's id.
        return folders.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // simple_list_item_1's root is a TextView, which makes the cast below hold for new and
            // recycled rows.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        TextView textView = (TextView) view;
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tk_bookmark_folder, 0, 0, 0);
        textView.setText(folders.get(i).getFolderName());
        return view;
    }
}
