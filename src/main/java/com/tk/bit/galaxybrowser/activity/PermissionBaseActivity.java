package com.tk.bit.galaxybrowser.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** A screen that works with the device's files: it asks for storage access when it opens without it. */
public class PermissionBaseActivity extends BaseActivity {
    private static final int REQUEST_STORAGE = 100;
    /** The request of a folder chooser's hasStorage, answered in onRequestPermissionsResult. */
    protected static final int REQUEST_FOLDER = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 33 on, storage is asked for only where a folder chooser needs it (hasStorage).
        if (Build.VERSION.SDK_INT < 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    /**
     * True with storage access; without it, asks for it, and the answer comes to
     * onRequestPermissionsResult with requestCode.
     */
    protected boolean hasStorage(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }
}
