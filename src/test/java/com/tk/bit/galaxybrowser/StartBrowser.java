/*
 * A Robolectric test that publishes the address returned by StandInServer.start() as a system
 * property and brings BrowserActivity up through create, start and resume. It optionally submits a
 * query, drains the main looper and reports the URL last loaded by the first visible WebView. It
 * then draws the whole window into a bitmap and saves it as a PNG.
 */
package com.tk.bit.galaxybrowser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tk.bit.galaxybrowser.activity.BrowserActivity;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): starts the stand-in server (stubs/standin/server), runs the launcher,
 * BrowserActivity, under Robolectric, submits the text of -Dstart.text in its address bar, prints what the tab loaded and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartBrowser {
    @Test
    public void start() throws Exception {
        // The property is set before the activity is built, so anything reading
        // ServerAddress.PROPERTY during startup sees the server.
        System.setProperty(ServerAddress.PROPERTY, StandInServer.start());
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        BrowserActivity activity = controller.get();
        String text = System.getProperty("start.text", "");
        // With the empty default, nothing is submitted.
        if (!text.isEmpty()) {
            activity.onQueryTextSubmit(text);
        }
        // Runs the tasks posted to the main looper so far, so work queued by the submit happens
        // before the tab is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.webkit.WebView tab = findWebView(activity.getWindow().getDecorView());
        // Prints null when no visible WebView is found.
        System.out.println("Tab loaded: " + (tab == null ? null : shadowOf(tab).getLastLoadedUrl()));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 has no effect. The relative path needs a
            // target folder in the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static android.webkit.WebView findWebView(View view) {
        // A WebView counts only while VISIBLE, so hidden tabs are passed over. The search is
        // depth-first in child order, and the first match wins.
        if (view instanceof android.webkit.WebView && view.getVisibility() == View.VISIBLE) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
