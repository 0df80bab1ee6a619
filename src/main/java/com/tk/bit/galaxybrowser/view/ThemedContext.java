package com.tk.bit.galaxybrowser.view;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;

/** A context with the app's theme (dark in night mode), for dialogs built from an unthemed screen. */
public class ThemedContext extends ContextThemeWrapper {

    public ThemedContext(Context base) {
        super(base, AppSettings.getInstance(base).isNightMode() ? R.style.AppTheme_Night : R.style.AppTheme);
    }
}
