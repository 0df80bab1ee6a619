/*
 * Base adapter that gives each item object an id from a running counter, stored in a map keyed by
 * the object itself. Because ids follow objects rather than positions, an item keeps its id when
 * it is reordered.
 */
package com.tk.bit.galaxybrowser.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class StableIdAdapter extends BaseAdapter implements Reorderable {
   private HashMap<Object, Integer> idMap = new HashMap<Object, Integer>();
   private int nextId = 0;

   @Override
   public final boolean hasStableIds() {
      return true;
   }

   protected void assignId(Object o) {
      // Ids start at 0 and rise by one per call. An object assigned twice, or two objects equal to
      // each other, keep only the newest id.
      idMap.put(o, nextId++);
   }

   protected void assignIds(List<?> objs) {
      for (Object o : objs) {
         assignId(o);
      }
   }

   @Override
   public final long getItemId(int position) {
      // Out-of-range positions give -1.
      if (position < 0 || position >= getCount()) {
         return -1;
      }
      Object item = getItem(position);
      // Unboxing throws if the item at this position was never given an id.
      return idMap.get(item);
   }
}
