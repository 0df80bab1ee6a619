package com.tk.bit.galaxybrowser.listener;

import android.view.View;

/**
 * Called when the action button of a row is pressed, with the button and the row's item.
 */
public interface ItemActionListener<T> {
    void onItemAction(View view, T item);
}
