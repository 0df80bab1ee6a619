/*
 * Base adapter for the reorderable grid that copies the given items and gives each a stable id
 * through StableIdAdapter. It moves items by position when a drag ends, and subclasses supply the
 * views.
 */
package com.tk.bit.galaxybrowser.dynamicgrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ListGridAdapter extends StableIdAdapter {

   private ArrayList<Object> items = new ArrayList<Object>();
    private Context context;
    private int columns;

    public ListGridAdapter(Context ctx, final List<?> items, int columnCount) {
      context = ctx;
      columns = columnCount;
      // Every passed item gets an id before it joins the list, so getItemId can find each one.
      loadItems(items);
   }

    private void loadItems(final List<?> items) {
      assignIds(items);
      this.items.addAll(items);
   }

   @Override
   public int getCount() {
      return items.size();
   }

   @Override
   public Object getItem(int position) {
      return items.get(position);
   }

   @Override
   public int getColumnCount() {
      return columns;
   }

   @Override
   public void reorder(int srcPostion, int targetPosition) {
      // A target at or past the end is ignored; with 4 items, a targetPosition of 4 leaves the
      // list unchanged.
      if (targetPosition < getCount()) {
         GridUtils.move(items, srcPostion, targetPosition);
         // The ids stay attached to the objects, so getItemId returns the same id for an item
         // after it moves.
         notifyDataSetChanged();
      }
   }

   @Override
   public boolean isItemReorderable(int position) {
      // Every position may be dragged.
      return true;
   }
}
