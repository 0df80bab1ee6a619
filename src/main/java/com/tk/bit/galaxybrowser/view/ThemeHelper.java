package com.tk.bit.galaxybrowser.view;

import android.app.Activity;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;

public class ThemeHelper {

    /**
     * Gives the screen the dark theme while night mode is on; otherwise the manifest theme stays.
     * Must run before setContentView, so that the layout is inflated with the theme.
     */
    public static void applyTheme(Activity activity) {
        if (AppSettings.getInstance(activity).isNightMode()) {
            activity.setTheme(R.style.AppTheme_Night);
        }
    }
}
