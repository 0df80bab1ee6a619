package com.tk.bit.galaxybrowser.service;

import android.app.Activity;
import android.view.WindowManager;

import com.tk.bit.galaxybrowser.settings.AppSettings;

public class ActivityHelper {

    /** Applies the stored full-screen choice to the screen's window. */
    public void init(Activity activity) {
        if (AppSettings.getInstance(activity).isFullScreen()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
