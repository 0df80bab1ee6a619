/*
 * Realm-persisted record of a shared page that holds its address, title, description and a sync
 * status string. The int id is not marked as a primary key, so Realm does not enforce unique ids
 * for these rows.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;

public class ShareUrlHistory extends RealmObject {
    private int id;
    private String siteURL;
    private String title;
    private String description;

    /**
     * Kept as free text, and no set of allowed values is enforced in this class.
     */
    private String syncStatus;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }
}
