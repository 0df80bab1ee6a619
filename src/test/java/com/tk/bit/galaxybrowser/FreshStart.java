package com.tk.bit.galaxybrowser;

import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.DownloadActions;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Each test starts as a new install: statics kept from an earlier test (the open database, the
 * settings of an earlier test's application, ButterKnife's click debouncing, the running
 * downloads) are dropped, and the database is configured as the program's start does.
 */
public class FreshStart {
    public static BrowserDatabase reset() throws Exception {
        for (Class<?> type : new Class<?>[]{BrowserDatabase.class, AppSettings.class}) {
            set(type, "instance", null);
        }
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        DownloadActions.cancelAllDownloads(RuntimeEnvironment.getApplication());
        BrowserDatabase.configure(RuntimeEnvironment.getApplication(), "browser.realm", null);
        return BrowserDatabase.getInstance();
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
