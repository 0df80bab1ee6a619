/*
 * Realm record counting opens of one host, keyed by the host in siteURL.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * How often a host was opened. siteURL holds the host and is the primary key.
 */
public class MostViewUrl extends RealmObject {

    @PrimaryKey
    private String siteURL;
    private String title;
    /**
     * Starts at 0; nothing in this class increments it, so callers read it and write it back
     * through setCountOpen.
     */
    private int countOpen;

    public MostViewUrl() {
    }

    /**
     * Sets only the key; title stays null and countOpen 0.
     */
    public MostViewUrl(String siteURL) {
        this.siteURL = siteURL;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCountOpen() {
        return countOpen;
    }

    public void setCountOpen(int countOpen) {
        this.countOpen = countOpen;
    }
}
