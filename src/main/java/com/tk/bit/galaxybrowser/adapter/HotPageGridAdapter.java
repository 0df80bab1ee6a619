/*
 * Fills a grid with entries given as JSONObject, each showing its "name" text and a cover image
 * taken from its "image" value. The adapter extends ListGridAdapter, reads items back through the
 * base class's getItem and reuses tile views through a tagged holder. All image loads share one
 * set of options that caches in memory and on disk and shows the launcher icon when no URI is
 * given.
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
import com.tk.bit.galaxybrowser.dynamicgrid.ListGridAdapter;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import java.util.List;

import org.json.JSONObject;

public class HotPageGridAdapter extends ListGridAdapter {
    private List<JSONObject> items;
    private Context context;
    DisplayImageOptions imageOptions;
    public HotPageGridAdapter(Context context, List<JSONObject> items, int columnCount) {
        // columnCount is passed to the base grid adapter unchanged.
        super(context, items, columnCount);
        this.context = context;
        this.items = items;

        imageOptions =new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotPageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_hot_page, parent, false);
            holder = new HotPageViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_title);
            holder.cover = (ImageView) convertView.findViewById(R.id.grid_item_cover);
            convertView.setTag(holder);
        } else {
            holder = (HotPageViewHolder) convertView.getTag();
        }

        // Items come from the base adapter, which got the same list in the constructor; the cast
        // assumes every entry is a JSONObject.
        JSONObject item = (JSONObject) getItem(position);
        // optString gives an empty string for a missing key, so an entry without a name shows
        // blank text.
        holder.title.setText(  item.optString("name"));

        // optString does not return null for a missing key, so the length check is what finds
        // entries without an image; they get the layout's icon back in place of a reused tile's.
        if(item.optString("image") != null && item.optString("image").length() > 0){
            // The image value is appended to a fixed base path, and the result is passed through
            // ServerAddress.rewrite before loading.
            ImageLoader.getInstance().displayImage(ServerAddress.rewrite("http://media.example/app/data/ic/" + item.optString("image")),holder.cover, imageOptions);
        }else{
            ImageLoader.getInstance().displayImage(null, holder.cover, imageOptions);
        }
        return convertView;
    }

    /**
     * Caches a tile's title and cover views between reuses.
     */
    private static class HotPageViewHolder {
        TextView title;
        ImageView cover;
    }
}
