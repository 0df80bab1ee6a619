/*
 * Builds a plain list of the names in R.array.file_categories and, on a tap, writes the chosen
 * category number into the static TKListFileStorageActivity.storageType before opening that
 * screen, which reads the field rather than an intent extra.
 */
package com.tk.bit.galaxybrowser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.TKListFileStorageActivity;

/**
 * The File tab: one row per category, in storageType order (1 images ... 8 recents). A tap lists
 * that category's files.
 */
public class FileFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.file_categories)));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows count from 0 but categories from 1, so row 0 becomes storageType 1 and row 2
        // becomes 3. The field must be set before startActivity, since the new screen reads it.
        TKListFileStorageActivity.storageType = position + 1;
        startActivity(new Intent(getActivity(), TKListFileStorageActivity.class));
    }
}
