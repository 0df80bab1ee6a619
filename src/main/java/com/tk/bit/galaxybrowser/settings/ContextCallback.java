/*
 * An action that receives a Context, such as a confirm dialog's button.
 */
package com.tk.bit.galaxybrowser.settings;

import android.content.Context;

public interface ContextCallback {
    void onAction(Context context);
}
