package com.tk.bit.galaxybrowser.callback;

/**
 * Told whether fetching the trend categories succeeded.
 */
public interface CategoryCallback {
    void onSuccess();

    void onFailure();
}
