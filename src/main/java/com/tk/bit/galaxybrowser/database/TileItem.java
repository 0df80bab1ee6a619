/*
 * In-memory tile for a grid of sites, holding a key, title, pin flag, label, thumbnail bitmap,
 * grid position and size. It is a plain Java object rather than a RealmObject, so Realm does not
 * store it and the @PrimaryKey annotation on key sets no schema rule.
 */
package com.tk.bit.galaxybrowser.database;

import android.graphics.Bitmap;

import io.realm.annotations.PrimaryKey;

public class TileItem {

    @PrimaryKey
    private String key;
    private String title;
    private boolean pinned;
    private String label;
    private Bitmap thumbnail;

    /**
     * order, width and height are set only by the five-argument constructor and have no accessors
     * here; width and height are package-private.
     */
    private int order;
    int width;
    int height;

    /**
     * Leaves key and title null, and order, width and height zero.
     */
    public TileItem() {}
    public TileItem(String title, String key, int order, int width, int height) {
        this.title = title;
        this.key = key;
        this.order = order;
        this.width = width;
        this.height = height;
    }

    public String getKey() {
        return key;
    }


    public String getTitle() {
        return title;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
