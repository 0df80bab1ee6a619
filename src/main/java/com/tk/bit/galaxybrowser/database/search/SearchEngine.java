package com.tk.bit.galaxybrowser.database.search;

/**
 * A search engine offered in the settings. Its URL is the query prefix, and it is also the key
 * under which the choice is stored.
 */
public class SearchEngine {
    private int iconResId;
    private String name;
    private String url;

    public SearchEngine(int iconResId, String name, String url) {
        this.iconResId = iconResId;
        this.name = name;
        this.url = url;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return url;
    }

    public String getUrl() {
        return url;
    }
}
