package com.tk.bit.galaxybrowser.settings;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /** The day of a date, as stored with each history entry and matched by the per-day queries. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
}
