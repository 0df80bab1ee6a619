/*
 * Realm record of a URL keyed by its address, with a title, an int id, a lastOpen date and a
 * separate long time value. SuggestClient also builds unmanaged instances to carry suggestion
 * text, putting the term in siteURL and an empty title.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class UrlRecord extends RealmObject {

    @PrimaryKey
    private String siteURL;
    private int id;
    private String title;
    private Date lastOpen;
    /**
     * Stored separately from lastOpen, and nothing in this class keeps the two values in step.
     */
    private long time;

    public String getSiteURL() {
        return siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getLastOpen() {
        return lastOpen;
    }

    public void setLastOpen(Date lastOpen) {
        this.lastOpen = lastOpen;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
