package com.tk.bit.galaxybrowser.controller;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A tab of the browser: a web page or the home page, with the banner the tab switcher shows.
 */
public interface Album {
    View getAlbumView();

    void setAlbumCover(Bitmap bitmap);

    String getAlbumTitle();

    void showAlbumView();

    void hideAlbumView();

    void setFavIcon(Bitmap favIcon);

    Bitmap getFavIcon();

    String getTabId();
}
