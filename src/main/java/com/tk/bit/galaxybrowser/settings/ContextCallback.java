package com.tk.bit.galaxybrowser.settings;

import android.content.Context;

/**
 * An action run with a context, such as a confirm dialog's button.
 */
public interface ContextCallback {
    void onAction(Context context);
}
