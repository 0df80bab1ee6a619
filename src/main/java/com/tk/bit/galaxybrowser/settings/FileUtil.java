/*
 * Reports the free space on the shared external storage volume by asking StatFs for its available
 * block count and block size.
 */
package com.tk.bit.galaxybrowser.settings;

import android.os.Environment;
import android.os.StatFs;

public class FileUtil {

    /**
     * The bytes still free on external storage.
     */
    public static long getAvailableBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
