/*
 * Shows speed dials and shortcuts in a four-column RecyclerView whose adapter reads a list created
 * in onCreateView. The list is refilled from the database and the adapter notified each time the
 * grid is attached to a window, so entries added elsewhere appear when the page comes back. Taps
 * arrive through TitledIconHolder's listener and are passed on as the item's URL.
 */
package com.tk.bit.galaxybrowser.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.holder.TitledIconHolder;
import com.tk.bit.galaxybrowser.database.Bookmark;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.HomeGrid;
import com.tk.bit.galaxybrowser.model.HomeItem;
import com.tk.bit.galaxybrowser.view.BitRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's second page: the speed dials (bookmarks of type 1) and the home-grid shortcuts.
 * A tap hands the tile's address to the select listener.
 */
public class ShortcutFragment extends Fragment implements TitledIconHolder.ItemClickListener {
    private Context context;
    private HomeNewsFragment.HomeNewsSelectListener selectListener;

    /**
     * Only the context is stored; it must be set before onCreateView, which uses it for the layout
     * manager, inflation and binding.
     */
    public void init(Context context, BitRelativeLayout homePage) {
        this.context = context;
    }

    public void setSelectListener(HomeNewsFragment.HomeNewsSelectListener listener) {
        selectListener = listener;
    }

    /** Reads the speed dials and shortcuts again each time the page is shown. */
    private void load(List<HomeItem> items) {
        // Clearing first keeps repeated attaches from duplicating tiles; bookmark tiles always
        // come before home-grid tiles.
        items.clear();
        for (Bookmark bookmark : BrowserDatabase.getInstance().getRootBookmarks()) {
            // Root bookmarks of any other type are skipped.
            if (bookmark.getType() == 1) {
                items.add(new HomeItem(bookmark.getTitle(), bookmark.getSiteURI()));
            }
        }
        for (HomeGrid shortcut : BrowserDatabase.getInstance().getShortcuts()) {
            items.add(new HomeItem(shortcut.getTitle(), shortcut.getSiteURL()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<HomeItem> items = new ArrayList<>();
        final RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_home_shortcut, container, false);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new RecyclerView.Adapter<TitledIconHolder>() {
            @Override
            public TitledIconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The fragment itself is the holder's click listener, so taps reach onItemClick
                // below.
                return new TitledIconHolder(LayoutInflater.from(context).inflate(R.layout.item_home_shortcut, parent, false), ShortcutFragment.this);
            }

            @Override
            public void onBindViewHolder(TitledIconHolder holder, int position) {
                holder.bindData(context, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        grid.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Reloading on every attach, not once at creation, picks up entries added while
                // the page was off screen; notifyDataSetChanged then redraws all tiles.
                load(items);
                grid.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return grid;
    }

    @Override
    public void onItemClick(HomeItem data) {
        // Without a listener, a tap does nothing.
        if (selectListener != null) {
            selectListener.onNewsSelected(data.getUrl());
        }
    }
}
