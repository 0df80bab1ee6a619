/*
 * Builds a vertical LinearLayout holding an ImageView above a TextView and routes a tap on it to
 * BrowserController.showAlbum with the banner's album. The setters write straight into those two
 * views, and getAlbumTitle reads back the shown text. Show and hide switch the layout between
 * VISIBLE and GONE.
 */
package com.tk.bit.galaxybrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.controller.Album;
import com.tk.bit.galaxybrowser.controller.BrowserController;

/**
 * The banner of a tab (album): its cover picture over its title; a tap shows the tab.
 */
public class AlbumBanner {
    private final Album album;
    private final LinearLayout albumView;
    private final ImageView cover;
    private final TextView title;
    /**
     * This field is not final, so setBrowserController can retarget taps after construction.
     */
    private BrowserController browserController;

    public AlbumBanner(Context context, Album album, BrowserController browserController) {
        this.album = album;
        this.browserController = browserController;
        albumView = new LinearLayout(context);
        albumView.setOrientation(LinearLayout.VERTICAL);
        cover = new ImageView(context);
        title = new TextView(context);
        albumView.addView(cover);
        albumView.addView(title);
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller is read at tap time, not at construction, so with a null
                // controller taps do nothing until one is set.
                if (AlbumBanner.this.browserController != null) {
                    AlbumBanner.this.browserController.showAlbum(AlbumBanner.this.album);
                }
            }
        });
    }

    public void setBrowserController(BrowserController browserController) {
        this.browserController = browserController;
    }

    public void setAlbumCover(Bitmap bitmap) {
        cover.setImageBitmap(bitmap);
    }

    public void setAlbumTitle(String albumTitle) {
        title.setText(albumTitle);
    }

    public String getAlbumTitle() {
        // Returns the text as displayed, which is empty until setAlbumTitle is called.
        return title.getText().toString();
    }

    public View getAlbumView() {
        return albumView;
    }

    public void showAlbumView() {
        albumView.setVisibility(View.VISIBLE);
    }

    public void hideAlbumView() {
        // GONE also frees the banner's space in its parent, unlike INVISIBLE.
        albumView.setVisibility(View.GONE);
    }
}
