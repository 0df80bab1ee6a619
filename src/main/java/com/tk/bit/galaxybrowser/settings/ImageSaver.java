/*
 * Writes a bitmap as a PNG into the public Pictures folder under a name stamped with the current
 * time in milliseconds, and returns the new file, or null after logging any failure.
 */
package com.tk.bit.galaxybrowser.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture as a PNG file in the device's Pictures folder.
 */
public class ImageSaver {

    public static File saveImage(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (Exception e) {
            Logger.logException(e);
            // Callers must check for null before they use the file.
            return null;
        }
    }
}
