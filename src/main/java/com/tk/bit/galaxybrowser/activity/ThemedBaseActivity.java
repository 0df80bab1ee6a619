package com.tk.bit.galaxybrowser.activity;

import android.os.Bundle;

import com.tk.bit.galaxybrowser.view.ThemeHelper;

/** A screen in the app's day or night theme; the subclass sets its content view after onCreate. */
public class ThemedBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
    }
}
