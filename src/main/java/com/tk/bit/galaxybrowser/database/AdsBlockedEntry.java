/*
 * Realm-persisted record of how many ads were blocked on one site, keyed by siteURL. Each public
 * getter and setter forwards to its realmGet$/realmSet$ pair, and those accessors read or write
 * the matching field; BrowserDatabase.saveAdsBlocked looks entries up by siteURL and adds new
 * counts to the stored total.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.TKAdsBlockedRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class AdsBlockedEntry extends RealmObject implements TKAdsBlockedRealmProxyInterface
{
    /**
     * As the primary key, copyToRealmOrUpdate with an existing siteURL replaces that row instead
     * of adding a second one.
     */
    @PrimaryKey
    private String siteURL;
    private int id;
    private String title;
    /**
     * Running total for the site; saveAdsBlocked writes the stored value plus the newly reported
     * count here before upserting.
     */
    int countBlocked;


    public String getSiteURL() {
        return this.realmGet$siteURL();
    }

    public void setSiteURL(String siteURL) {
        this.realmSet$siteURL(siteURL);
    }

    public int getId() {
        return this.realmGet$id();
    }

    public void setId(int id) {
        this.realmSet$id(id);
    }

    public String getTitle() {
        return this.realmGet$title();
    }

    public void setTitle(String title) {
        this.realmSet$title(title);
    }

    public int getCountBlocked() {
        return this.realmGet$countBlocked();
    }

    public void setCountBlocked(int countBlocked) {
        this.realmSet$countBlocked(countBlocked);
    }

    @Override
    public int realmGet$countBlocked() {
        return countBlocked;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$siteURL() {
        return siteURL;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$countBlocked(int value) {
        countBlocked = value;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public void realmSet$siteURL(String value) {
        siteURL = value;
    }

    @Override
    public void realmSet$title(String value) {
        title = value;
    }
}
