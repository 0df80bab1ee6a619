/*
 * Shows a flat list of HistoryItem rows, each with a title, a site URL and a bookmark checkbox,
 * and reports row taps and bookmark toggles to an optional HistoryItemListener. Views are reused
 * through a holder stored as the view's tag, so the view lookups run only when a row is first
 * inflated. The context given to the constructor has to be an Activity, because inflation goes
 * through its layout inflater.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.settings.Logger;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

	Context context;
	List<HistoryItem> items;
    private HistoryItemListener listener;
    public interface HistoryItemListener{
        void onItemClick(HistoryItem item);
        void onBookmarkChanged(HistoryItem item, boolean isBookmarked);
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public HistoryListAdapter(Context context, List<HistoryItem> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemViewHolder holder;
        if (convertView == null) {
            // This cast requires the constructor's context to be an Activity; any other Context
            // throws ClassCastException here.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_history, parent,false);

            holder = new HistoryItemViewHolder();
            holder.title = ((TextView)convertView.findViewById(R.id.dataItemName));
            holder.info = ((TextView)convertView.findViewById(R.id.dataItemInfo));
            holder.bookmark = ((CheckBox)convertView.findViewById(R.id.historyBookmark));

            // The holder is stored on the view so that later reuse skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemViewHolder) convertView.getTag();
        }

        try{
            // A position at or past the list size binds nothing and returns the row unchanged.
            if(items.size() > position){
                final HistoryItem item = items.get(position);

                if(item != null){
                    holder.title.setText(item.getTitle());
                    holder.info.setText(item.getSiteURL());

                    // The old listener is detached first; otherwise setChecked on a reused row
                    // would report this item's state to the listener of the previous item.
                    holder.bookmark.setOnCheckedChangeListener(null);
                    holder.bookmark.setChecked(item.isBookmarked());

                    holder.bookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(listener != null && item != null){
                                listener.onBookmarkChanged(item, isChecked);
                            }
                        }
                    });
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null && item != null){
                                listener.onItemClick(item);
                            }
                        }
                    });
                }

            }
        }catch (Exception e){
            Logger.logException(e);
        }

        return convertView;
    }

	@Override
	public final int getCount() {
		// The list is held by reference, so changes the caller makes to it show up here after a
		// notifyDataSetChanged.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
    /**
     * Caches one row's child views for as long as that row view is recycled.
     */
    static class HistoryItemViewHolder {
        TextView title;
        TextView info;
        CheckBox bookmark;
    }
}
