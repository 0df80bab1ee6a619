package com.tk.bit.galaxybrowser.view;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;

public class ThemeHelper {

    /**
     * Gives the screen the dark counterpart of its manifest theme while night mode is on, with or
     * without the app bar as the day theme has it; otherwise the manifest theme stays.
     * Must run before setContentView, so that the layout is inflated with the theme.
     */
    public static void applyTheme(Activity activity) {
        if (AppSettings.getInstance(activity).isNightMode()) {
            int theme = R.style.AppTheme;
            try {
                theme = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException(e);
            }
            activity.setTheme(theme == R.style.AppTheme_NoActionBar ? R.style.AppTheme_Night_NoActionBar
                    : theme == R.style.WhitelistTheme ? R.style.WhitelistTheme_Night : R.style.AppTheme_Night);
        }
    }
}
