/*
 * Realm-stored bookmark record: plain fields with getters and setters, an alias pair for the
 * modified date, and clone, which copies one record's fields into another.
 */
package com.tk.bit.galaxybrowser.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A bookmark (type 0), speed dial (type 1) or folder (type 3). siteURI is the primary key, since
 * bookmarks are found and deleted by URI; a folder gets a generated URI. parentId 0 is the root.
 */
public class Bookmark extends RealmObject {

    /**
     * The key Realm finds bookmarks by; two records cannot share a siteURI.
     */
    @PrimaryKey
    private String siteURI;
    /**
     * Unlike siteURI, id is not the primary key; BookmarkAdapter uses it as a folder's list item
     * id.
     */
    private int id;
    private int parentId;
    private int type;
    private int pos;
    private String title;
    private String folderName;
    private String parentName;
    private int iconId;
    private boolean deleteable;
    private boolean deleted;
    private Date lastModifiedDate;

    public String getSiteURI() {
        return siteURI;
    }

    public void setSiteURI(String siteURI) {
        this.siteURI = siteURI;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * parentName, iconId, deleteable and deleted have setters only; clone is the one place in this
     * class that reads them.
     */
    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * The same date as getLastModifiedDate.
     */
    public Date getLastModified() {
        return lastModifiedDate;
    }

    /**
     * Writes the same field as setLastModifiedDate, so either setter changes what both getters
     * return.
     */
    public void setLastModified(Date lastModified) {
        this.lastModifiedDate = lastModified;
    }

    /**
     * Copies every field of src into this bookmark.
     */
    public void clone(Bookmark src) {
        // Fields are assigned directly, not through the setters, and all twelve are copied,
        // siteURI included, so this record takes src's key too; the Date object is shared, not
        // copied.
        siteURI = src.siteURI;
        id = src.id;
        parentId = src.parentId;
        type = src.type;
        pos = src.pos;
        title = src.title;
        folderName = src.folderName;
        parentName = src.parentName;
        iconId = src.iconId;
        deleteable = src.deleteable;
        deleted = src.deleted;
        lastModifiedDate = src.lastModifiedDate;
    }
}
