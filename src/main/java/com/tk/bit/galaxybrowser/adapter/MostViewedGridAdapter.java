/*
 * Fills a grid with MostViewUrl entries, each showing its title and a favicon fetched for its site
 * URL. Items are read back through ListGridAdapter.getItem, and tile views are reused through a
 * tagged holder.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.MostViewUrl;
import com.tk.bit.galaxybrowser.dynamicgrid.ListGridAdapter;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import com.tk.bit.galaxybrowser.settings.ViewUtils;

import java.util.List;

public class MostViewedGridAdapter extends ListGridAdapter {
    private List<MostViewUrl> items;
    private Context context;
    ImageLoader imageLoader;
    public MostViewedGridAdapter(Context context, List<MostViewUrl> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
        this.items = items;
        // Holds the shared ImageLoader instance; getView calls getInstance directly as well.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MostViewedViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_most_view_page, parent, false);
            holder = new MostViewedViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.cover = (ImageView) convertView.findViewById(R.id.grid_item_cover);
            convertView.setTag(holder);
        } else {
            holder = (MostViewedViewHolder) convertView.getTag();
        }

        // The cast assumes every entry in the list given to the base adapter is a MostViewUrl.
        MostViewUrl item = (MostViewUrl) getItem(position);
        holder.title.setText(item.getTitle());

        // Only a non-empty site URL starts a load; without one, a recycled tile keeps the cover it
        // showed last.
        if(item.getSiteURL() != null && item.getSiteURL().length() > 0){
            // Display options are built on each bind, with caching in memory and on disk.
            ImageLoader.getInstance().displayImage( ServerAddress.rewrite("http://www.google.com/s2/favicons?domain_url=" +item.getSiteURL()),holder.cover
                    , new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true)
                    .build());
        }
        // applyStyle gets 1 here, while both history adapters pass 0.
        ViewUtils.applyStyle(holder.title,1);
        return convertView;
    }

    /**
     * Caches a tile's title and cover views between reuses.
     */
    private static class MostViewedViewHolder {
        TextView title;
        ImageView cover;
    }
}
