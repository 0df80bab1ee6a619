/*
 * Binds a list of Layoutelements into RecyclerView rows, tracks which row positions are selected
 * and reports taps to a FileItemListener set by the caller. Selection lives in a
 * SparseBooleanArray keyed by adapter position. onBindViewHolder reads it to mark rows as
 * activated, and toggleSelection, clearSelection and selectAll change it and notify so that rows
 * rebind. Row taps go to the listener and do not change the selection here, so selection changes
 * come through the public toggle methods. setListener has to be called before any row is tapped,
 * because the click handlers call the listener directly.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.holder.ListFileStorageHolder;
import com.tk.bit.galaxybrowser.ui.Layoutelements;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<Layoutelements> items;
    /**
     * Holds only selected positions, as true keys; unselected positions are deleted rather than
     * stored as false, so size() is the selection count.
     */
    private SparseBooleanArray selectedPositions;
    private Activity activity;
    FileItemListener listener;
    public interface FileItemListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
    public FileListAdapter(Activity activity, List<Layoutelements> items) {
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        selectedPositions = new SparseBooleanArray();
    }

    public void setListener(FileItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.rowlayout2, parent, false);
        return new ListFileStorageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        if(baseHolder instanceof  ListFileStorageHolder) {
            ((ListFileStorageHolder) baseHolder).bindItem(activity, items.get(position));
            // Set on every bind, so a recycled row drops the activated look it had at its old
            // position.
            baseHolder.itemView.setActivated(selectedPositions.get(position, false));

            baseHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            baseHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(position);
                    // Consumed, so no click follows that would toggle the row back.
                    return true;
                }
            });
            // tapping the icon starts a selection when nothing is selected yet
            ((ListFileStorageHolder) baseHolder).iconFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedPositions.size() == 0){
                        listener.onItemLongClick(position);
                    }else{
                        // Once a selection exists, an icon tap behaves like a tap on the row.
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public Layoutelements getItem(int position) {
        return items.get(position);

    }

    public void removeItem(Layoutelements item){
        // The index is read before removal because notifyItemRemoved needs the position the item
        // had.
        int position = items.indexOf(item);
        items.remove(item);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void toggleSelection(int position) {
        // Toggling position 3 twice leaves key 3 absent rather than false, which keeps
        // getSelectedCount exact.
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        // Clearing first means every toggle in the loop adds a key, so a list of 4 ends with 0, 1,
        // 2 and 3 selected. Each toggle notifies its own row, and the final call refreshes the
        // whole list.
        selectedPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            toggleSelection(i);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the result is in ascending order: selecting 5
     * and then 2 returns [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            items.add(selectedPositions.keyAt(i));
        }
        return items;
    }

}
