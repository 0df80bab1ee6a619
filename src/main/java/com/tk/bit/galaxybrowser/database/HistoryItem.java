package com.tk.bit.galaxybrowser.database;

import com.tk.bit.galaxybrowser.settings.DateUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One visited page. siteURL is the primary key, so a visit again moves the page to its new
 * lastOpen. lastOpenStr is the day of lastOpen (DateUtils.DATE_FORMAT), which the per-day history
 * queries match.
 */
public class HistoryItem extends RealmObject {

    @PrimaryKey
    private String siteURL;
    private String title;
    private String titleUnSignLowerCase;
    private Date lastOpen;
    private String lastOpenStr;
    private boolean bookmarked;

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

    public String getTitleUnSignLowerCase() {
        return titleUnSignLowerCase;
    }

    public void setTitleUnSignLowerCase(String titleUnSignLowerCase) {
        this.titleUnSignLowerCase = titleUnSignLowerCase;
    }

    public Date getLastOpen() {
        return lastOpen;
    }

    public void setLastOpen(Date lastOpen) {
        this.lastOpen = lastOpen;
        this.lastOpenStr = DateUtils.DATE_FORMAT.format(lastOpen);
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }
}
