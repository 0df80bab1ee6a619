package com.tk.bit.galaxybrowser.model;

import android.graphics.Color;

/**
 * An entry of the home screen's icon grid, as TitledIconHolder shows it: a title and an icon, each
 * with its colour, and a type (25 and 26 keep the icon's own colours); a tap opens its url.
 */
public class HomeItem {
    private String title;
    private String url;
    private int titleColor;
    private int type;
    private int iconColor;
    private int iconRes;

    public HomeItem(String title, String url) {
        this.title = title;
        this.url = url;
        // The title colour shows in night mode, on the dark theme.
        this.titleColor = Color.WHITE;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getType() {
        return type;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getIconRes() {
        return iconRes;
    }
}
