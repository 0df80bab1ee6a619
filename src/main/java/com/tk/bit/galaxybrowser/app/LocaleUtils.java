/*
 * Sets the application context's resources to the given language code, e.g. "fr".
 */
package com.tk.bit.galaxybrowser.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's resources to another language.
 */
public class LocaleUtils {
    public static void setLocale(Context context, String code) {
        Resources res = context.getApplicationContext().getResources();
        // Works on a copy of the current configuration, so only the locale changes.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(new Locale(code));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
