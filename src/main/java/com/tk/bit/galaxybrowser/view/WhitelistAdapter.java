/*
 * Lists WhiteDomain entries by their site URL rather than by the text ArrayAdapter would derive
 * from each item.
 */
package com.tk.bit.galaxybrowser.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.database.WhiteDomain;

import java.util.List;

/**
 * Shows one whitelisted domain a row. The row layout is a single TextView.
 */
public class WhitelistAdapter extends ArrayAdapter<WhiteDomain> {

    public WhitelistAdapter(Context context, int rowLayout, List<WhiteDomain> domains) {
        super(context, rowLayout, domains);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates a row or reuses convertView and fills it from toString, so the
        // URL is set on every call to overwrite that text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getSiteURL());
        return row;
    }
}
