/*
 * Wraps the default SharedPreferences in a lazily built singleton whose get and put overloads are
 * picked by the type of the fallback or value. Reads return the stored value or the fallback.
 * Every put opens its own editor and applies it asynchronously, so a get right after it sees the
 * new value in memory, though the value may not be on disk yet.
 */
package com.tk.bit.galaxybrowser.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed access to the app's default SharedPreferences. Each get returns the fallback while
 * nothing is stored under the key.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private PreferenceStore(Context appContext) {
        this.appContext = appContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new store is built only when none exists yet or a different application context is
        // passed.
        if (instance == null || instance.appContext != appContext) {
            instance = new PreferenceStore(appContext);
        }
        return instance;
    }

    public boolean get(String key, boolean fallback) {
        return prefs.getBoolean(key, fallback);
    }

    public int get(String key, int fallback) {
        return prefs.getInt(key, fallback);
    }

    public long get(String key, long fallback) {
        return prefs.getLong(key, fallback);
    }

    public String get(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    /**
     * Boxes the value read by the long overload, so it is never null.
     */
    public Long getLong(String key, long fallback) {
        return get(key, fallback);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        put(key, value);
    }
}
