package com.tk.bit.galaxybrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.tk.bit.galaxybrowser.controller.Album;

/**
 * A web page tab. WebView itself gives the page's SSL certificate (getCertificate()).
 */
public class CertificateWebView extends WebView implements Album {
    private final String tabId;
    private Bitmap favIcon;

    public CertificateWebView(Context context, String tabId) {
        super(context);
        this.tabId = tabId;
    }

    @Override
    public View getAlbumView() {
        return this;
    }

    /** A web page's tab is shown by its favicon (setFavIcon); it keeps no cover. */
    @Override
    public void setAlbumCover(Bitmap bitmap) {
    }

    @Override
    public String getAlbumTitle() {
        return getTitle();
    }

    @Override
    public void showAlbumView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideAlbumView() {
        setVisibility(GONE);
    }

    @Override
    public void setFavIcon(Bitmap favIcon) {
        this.favIcon = favIcon;
    }

    @Override
    public Bitmap getFavIcon() {
        return favIcon;
    }

    @Override
    public String getTabId() {
        return tabId;
    }
}
