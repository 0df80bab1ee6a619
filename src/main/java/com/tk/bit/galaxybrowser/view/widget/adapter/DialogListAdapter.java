package com.tk.bit.galaxybrowser.view.widget.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of a dialog's list. The row layout is a single TextView.
 */
public class DialogListAdapter extends ArrayAdapter<String> {

    public DialogListAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
    }
}
