/*
 * Contract a grid adapter meets so its items can be dragged: which positions may move, how many
 * columns there are, and the move itself.
 */
package com.tk.bit.galaxybrowser.dynamicgrid;

public interface Reorderable {
   boolean isItemReorderable(int position);

   int getColumnCount();

   void reorder(int srcPostion, int targetPosition);
}
