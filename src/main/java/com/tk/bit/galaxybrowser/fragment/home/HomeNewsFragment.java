/*
 * Fills two four-column grids: one from the newest saved home-page JSON file in the app's files
 * folder, one from the database's most viewed URLs. Both grids send taps through select, which
 * forwards the address only when a listener is set. refresh rebuilds both adapters and does
 * nothing until onCreateView has found the grids, so init must store the context before the view
 * is created.
 */
package com.tk.bit.galaxybrowser.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.HotPageGridAdapter;
import com.tk.bit.galaxybrowser.adapter.MostViewedGridAdapter;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.MostViewUrl;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.view.BitRelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The home page's first page: the hot sites of the saved home-page JSON, then the most visited
 * hosts. A tap hands the tile's address to the select listener.
 */
public class HomeNewsFragment extends Fragment {
    public interface HomeNewsSelectListener {
        void onNewsSelected(String url);
    }

    private Context context;
    private HomeNewsSelectListener selectListener;
    private GridView hotGrid;
    private GridView mostViewedGrid;

    /**
     * Only the context is stored; refresh needs it for the adapters and readHotPages needs it for
     * the files folder.
     */
    public void init(Context context, BitRelativeLayout homePage) {
        this.context = context;
    }

    public void setSelectListener(HomeNewsSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_news, container, false);
        hotGrid = (GridView) view.findViewById(R.id.gridHotPage);
        mostViewedGrid = (GridView) view.findViewById(R.id.gridMostViewed);
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Hot-grid items are the JSONObjects from readHotPages; a missing "url" key gives
                // an empty string from optString, not an exception.
                select(((JSONObject) parent.getItemAtPosition(position)).optString("url"));
            }
        });
        mostViewedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Most-viewed items are MostViewUrl records, so the address comes from getSiteURL.
                select(((MostViewUrl) parent.getItemAtPosition(position)).getSiteURL());
            }
        });
        refresh();
        return view;
    }

    private void select(String url) {
        if (selectListener != null) {
            selectListener.onNewsSelected(url);
        }
    }

    public void refresh() {
        // Before onCreateView the grids are null, so an early refresh does nothing; onCreateView
        // calls refresh itself once the grids exist.
        if (hotGrid == null) {
            return;
        }
        hotGrid.setAdapter(new HotPageGridAdapter(context, readHotPages(), 4));
        mostViewedGrid.setAdapter(new MostViewedGridAdapter(context, BrowserDatabase.getInstance().getMostViewedUrls(), 4));
    }

    /**
     * The newest home-page file that UpdateManager.fetchHomePage saved: a JSON array of
     * {"name", "image", "url"}.
     */
    private List<JSONObject> readHotPages() {
        List<JSONObject> pages = new ArrayList<>();
        File newest = null;
        File[] files = context.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Keeps the most recently modified file whose name starts with BitHomePage; of two
                // such files modified at 100 and 200, the one at 200 wins.
                if (file.getName().startsWith("BitHomePage") && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest != null) {
            // The \A delimiter makes next() return the whole file as one token; an empty file has
            // no token and parses as an empty array.
            try (Scanner scanner = new Scanner(newest, "UTF-8").useDelimiter("\\A")) {
                JSONArray array = new JSONArray(scanner.hasNext() ? scanner.next() : "[]");
                for (int i = 0; i < array.length(); i++) {
                    pages.add(array.getJSONObject(i));
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        return pages;
    }
}
