package com.tk.bit.galaxybrowser.controller;

/**
 * The browser that hosts the tabs (albums); the home page hands it on to its banner.
 */
public interface BrowserController {
    void showAlbum(Album album);
}
