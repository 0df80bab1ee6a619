/*
 * Realm record holding one site address as its primary key, so each address is stored once.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WhiteDomain extends RealmObject {

    public WhiteDomain(String siteURL) {
        this.siteURL = siteURL;
    }

    /**
     * Realm needs a public no-argument constructor to create instances when it reads rows.
     */
    public WhiteDomain() {
    }

    @PrimaryKey
    private String siteURL;

    public String getSiteURL() {
        return siteURL;
    }

    public void setSiteURL(String siteURL) {
        this.siteURL = siteURL;
    }
}
