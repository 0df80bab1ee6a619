/*
 * Realm record linking a page address to the addresses before and after it. It is keyed by the
 * current URL, so each page has one trace row, and the next and previous fields are plain strings
 * rather than links to other rows.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UrlTrace extends RealmObject {

    @PrimaryKey
    private String siteURLCurrent;
    private String siteURLNext;
    private String siteURLPrevious;

    public String getSiteURLCurrent() {
        return siteURLCurrent;
    }

    public void setSiteURLCurrent(String siteURLCurrent) {
        this.siteURLCurrent = siteURLCurrent;
    }

    public String getSiteURLNext() {
        return siteURLNext;
    }

    public void setSiteURLNext(String siteURLNext) {
        this.siteURLNext = siteURLNext;
    }

    public String getSiteURLPrevious() {
        return siteURLPrevious;
    }

    public void setSiteURLPrevious(String siteURLPrevious) {
        this.siteURLPrevious = siteURLPrevious;
    }
}
