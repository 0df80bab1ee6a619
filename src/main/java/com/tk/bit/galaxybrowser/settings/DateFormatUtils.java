package com.tk.bit.galaxybrowser.settings;

import android.content.Context;
import android.text.format.DateFormat;

public class DateFormatUtils {

    /** The date of a time in milliseconds, in the user's date format. */
    public static String formatDate(Context context, long millis) {
        return DateFormat.getDateFormat(context).format(millis);
    }
}
