package com.tk.bit.galaxybrowser.settings;

import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DeviceInfo {
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    /** Universal Image Loader options for list icons and thumbnails, cached in memory and on disk. */
    public static final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
