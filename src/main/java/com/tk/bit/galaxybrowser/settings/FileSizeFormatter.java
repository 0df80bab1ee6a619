package com.tk.bit.galaxybrowser.settings;

import java.util.Locale;

/**
 * A byte count as text: "512 B", "1.5 KB", "2.0 MB", "3.1 GB" (steps of 1024).
 */
public class FileSizeFormatter {

    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
