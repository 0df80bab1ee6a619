/*
 * Realm record pairing a site address with the time it was last opened. The address is the primary
 * key, so each URL has at most one row.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class SuggestUrl extends RealmObject {

    @PrimaryKey
    private String siteURL;
    private Date lastOpen;

    public String getSiteURL() {
        return siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public Date getLastOpen() {
        return lastOpen;
    }

    public void setLastOpen(Date lastOpen) {
        this.lastOpen = lastOpen;
    }
}
