/*
 * Lists SearchEngine entries with icon and name, and shows the check button only on the engine
 * whose key matches the search engine stored in AppSettings. The adapter extends ArrayAdapter but
 * keeps its own list and overrides the count and item lookup, so the base class's storage stays
 * empty. Item ids are simply the positions.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.search.SearchEngine;
import com.tk.bit.galaxybrowser.settings.AppSettings;

import java.util.List;

public class SearchEngineAdapter extends ArrayAdapter {

    Context context;
    List<SearchEngine> engines;
    LayoutInflater inflater;


    public SearchEngineAdapter(Context context, List<SearchEngine> engines) {
        // -1 is passed as the resource id; the base class never uses it because getView is
        // overridden.
        super(context, -1);
        this.context = context;
        this.engines = engines;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return engines.size();
    }

    @Override
    public Object getItem(int i) {
        return getEngine(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is made on each call, and its fields are looked up again on every bind
        // instead of being cached in a tag.
        SearchEngineViewHolder holder = new SearchEngineViewHolder();

        if(view == null){
            view = inflater.inflate(R.layout.item_search_engine, viewGroup, false);
        }

        final SearchEngine engine = getEngine(i);

        // The tag holds the bound engine, so code that has the row view can read which engine it
        // shows.
        view.setTag(engine);

        holder.layout = (RelativeLayout) view.findViewById(R.id.layoutHolder);
        holder.thumb = (ImageView) view.findViewById(R.id.thumbview);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.checkButton = (ImageButton) view.findViewById(R.id.btnChecked);

        holder.thumb.setImageResource(engine.getIconResId());
        holder.title.setText(engine.getName());

        // The match ignores case, so a stored value that differs from engine.getKey() only in
        // letter case still marks this row.
        if(AppSettings.getInstance(context).getSearchEngine().equalsIgnoreCase(engine.getKey())){
            holder.checkButton.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the button's space, so rows stay the same width.
            holder.checkButton.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public SearchEngine getEngine(int position) {
        return engines.get(position);
    }

    static class SearchEngineViewHolder {
        RelativeLayout layout;
        ImageView thumb;
        TextView title;
        ImageButton checkButton;
    }
}
