package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A home-screen shortcut: its page, title, icon file name and place. siteURL is the primary key.
 */
public class HomeGrid extends RealmObject {

    @PrimaryKey
    private String siteURL;
    private String title;
    private String fileName;
    private int ordinal;

    public HomeGrid() {
    }

    public HomeGrid(String siteURL, String title, String fileName, int ordinal) {
        this.siteURL = siteURL;
        this.title = title;
        this.fileName = fileName;
        this.ordinal = ordinal;
    }

    public String getSiteURL() {
        return siteURL;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
