/*
 * Static helpers for the draggable grid: a list move, and half of a view's laid-out width or
 * height.
 */
package com.tk.bit.galaxybrowser.dynamicgrid;

import android.view.View;

import java.util.List;

public class GridUtils {

    public static void move(List list, final int oldPosition,
                            final int newPosition) {
        // The remove runs first and shifts later items down, so newPosition indexes the shortened
        // list; for example, moving 0 to 2 in [a,b,c] gives [b,c,a].
        list.add(newPosition, list.remove(oldPosition));
    }

    public static float getHalfWidth(final View v) {
        // The integer division runs before the float conversion, so a width of 5 pixels gives 2.0.
        return Math.abs((v.getRight() - v.getLeft()) / 2);
    }

    public static float getHalfHeight(final View v) {
        return Math.abs((v.getBottom() - v.getTop()) / 2);
    }
}
