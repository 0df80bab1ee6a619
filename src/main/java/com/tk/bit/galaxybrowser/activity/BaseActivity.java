package com.tk.bit.galaxybrowser.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tk.bit.galaxybrowser.settings.AppSettings;

/**
 * Base of the app's screens. A screen sets up its views in onCreate, then calls initSettings()
 * and onInitialized().
 */
public class BaseActivity extends AppCompatActivity {
    protected Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
    }

    /** Loads the stored settings that the screen reads. */
    protected void initSettings() {
        AppSettings.getInstance(appContext);
    }

    /** Called once the screen's views and settings are ready; screens fill their views here. */
    protected void onInitialized() {
    }
}
