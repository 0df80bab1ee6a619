/*
 * Formats epoch-millisecond times with a SimpleDateFormat pattern given by the caller and can cut
 * off a trailing suffix. formatDate reads none of the storage fields taken from environment
 * variables or the span constants.
 */
package com.tk.bit.galaxybrowser.filesystem;

import java.text.SimpleDateFormat;

public class DateFormatter {

    private static final String emulatedStorageSource = System.getenv("EMULATED_STORAGE_SOURCE");
    private static final String emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
    private static final String externalStorage = System.getenv("EXTERNAL_STORAGE");

    public final int largeSpan = 4;
    public final int mediumSpan = 2;
    public final int smallSpan = 1;

    /**
     * Only the last two characters are compared, so a placeholder of any other length never
     * matches, and formatted text shorter than two characters makes substring throw. Each call
     * builds a new SimpleDateFormat in the default locale.
     */
    public String formatDate(long date, String stringFormatter, String placeholder) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringFormatter);
        String dateString = simpleDateFormat.format(date);
        // Cuts the last six characters when the formatted text ends with the placeholder
        if (dateString.substring(dateString.length() - 2, dateString.length()).equals(placeholder)) {
            dateString = dateString.substring(0, dateString.length() - 6);
        }
        return dateString;
    }

}
