/*
 * Shows the open tabs, each a TileItem, in a RecyclerView with a title, a key line, a thumbnail
 * and a close button, and reports taps to an OnTabActionListener. Tapping close does not remove
 * anything here; it only reports onTabClose. removeTab is what changes the list, notifies the view
 * and then reports onTabRemove. moveTab swaps two entries and does not shift the ones between
 * them. The tabs list is held by reference, so the caller and the adapter see the same changes.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.TileItem;

import java.util.Collections;
import java.util.List;

/**
 * Tab list. Each holder's click handlers report the holder's current adapter position.
 */
public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.TabViewHolder>{

    /**
     * May stay null; each click handler checks for null before calling it.
     */
    private OnTabActionListener listener;
    private Context context;
    private List<TileItem> tabs;
    public interface OnTabActionListener{
        void onTabClose(int position);
        void onTabSelect(int position);
        void onTabRemove(int fromPosition);
    }

    public void setListener(OnTabActionListener listener) {
        this.listener = listener;
    }

    public TabListAdapter(Context context, List<TileItem> tabs){
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // Binding and creation go through the public bindHolder and createHolder methods, which
        // other code can call as well.
        bindHolder(holder, position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public class TabViewHolder extends  RecyclerView.ViewHolder {
        public final ImageButton closeButton;
        public final ImageView thumb;
        public final TextView titleView;
        public final TextView urlView;
        public final RelativeLayout layoutView;
        /**
         * The last bound position is kept on the holder; the click handlers use getAdapterPosition
         * instead.
         */
        public int position;

        /**
         * Click handlers are attached once per holder. They read the listener and the adapter
         * position when clicked, so they stay right after a removal above them; a row that is
         * being removed reports nothing.
         */
        public TabViewHolder(View view) {
            super(view);
            titleView =  ((TextView)view.findViewById(R.id.title));
            urlView = ((TextView)view.findViewById(R.id.url));
            layoutView = ((RelativeLayout)view.findViewById(R.id.layoutHolder));
            closeButton = ((ImageButton) view.findViewById(R.id.btnClose));
            thumb = (ImageView) view.findViewById(R.id.thumbview);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        listener.onTabClose(getAdapterPosition());
                    }
                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        listener.onTabSelect(getAdapterPosition());
                    }
                }
            });
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        listener.onTabSelect(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(TileItem item){
            titleView.setText(item.getTitle());
            // A null or empty key hides the second line, and GONE lets the rest of the row take
            // its space.
            if(item.getKey() == null || item.getKey().length() == 0){
                urlView.setVisibility(View.GONE);
            }else{
                urlView.setText(item.getKey());
                urlView.setVisibility(View.VISIBLE);
            }

            // Pinned tabs get the active background; the else branch resets rows recycled from
            // pinned tabs.
            if(item.isPinned()){
                layoutView.setBackgroundResource(R.drawable.bg_tab_simple_active);
            }else{
                layoutView.setBackgroundResource(R.drawable.bg_tab_simple);
            }

            if(item.getThumbnail() != null){
                thumb.setImageBitmap(item.getThumbnail());
            }else{
                // Clearing the image keeps a recycled row from showing another tab's thumbnail.
                thumb.setImageDrawable(null);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }



    public TabViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tab_home, parent, false));
    }

    public void bindHolder(TabViewHolder holder, final int position) {
        // position must be within tabs, since the list is read with no bounds check.
        final TileItem item = tabs.get(position);

        holder.bind(item);
        // The position is set on every bind; clicks read the holder's adapter position.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void removeTab(int position){
        // The order is remove, notify, then onTabRemove with the old index, so the listener
        // already sees the list without that tab. An out-of-range index throws from List.remove
        // before anything is notified.
        tabs.remove(position);
        notifyItemRemoved(position);
        if(listener != null){
            listener.onTabRemove(position);
        }
    }

    public void moveTab(int fromPosition, int toPosition){
        // This swaps the two entries: moving from 0 to 2 on [A, B, C] gives [C, B, A], while the
        // view is told about a single move.
        Collections.swap(tabs, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }
}
