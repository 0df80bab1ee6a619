/*
 * Robolectric tests for HolderActivity, which receives VIEW intents for links. The first link is
 * forwarded to BrowserActivity under SHORT_URL. The same link sent again brings up a three-entry
 * menu, and a different link is queued with a toast. open builds and creates the activity for a
 * link and consumes that first forward, so each test starts from the state after one link. The
 * last test then starts BrowserActivity and runs the HolderService it starts, to check that the
 * queued link lands in a second tab.
 */
package com.tk.bit.galaxybrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.service.HolderService;
import com.tk.bit.galaxybrowser.view.BitRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class HolderActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }

    private static final String URL = "https://example.com/page";
    /**
     * The application shadow records every started activity and service, so the tests read the
     * forwards from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // Opens HolderActivity for a link and takes the forward to the browser it starts.
    private ActivityController<HolderActivity> open(String url) {
        ActivityController<HolderActivity> controller = Robolectric.buildActivity(HolderActivity.class, view(url)).create();
        // getNextStartedActivity removes the intent it returns, so later reads see only what
        // happened afterwards.
        Intent forward = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(url, forward.getStringExtra("SHORT_URL"));
        return controller;
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void aFirstUrlGoesToTheBrowserAndTheActivityClosesShortlyAfter() throws InterruptedException {
        HolderActivity activity = open(URL).get();
        // Waits 3.5 s of real time, not looper time, before checking that the screen closed.
        Thread.sleep(3500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSameUrlAgainShowsTheMenuWhoseEntriesOpenHandOverAndShare() {
        // Positions 0, 1 and 2 open the link in the browser, share it as link data and share it as
        // text; each pass uses a new activity and destroys it at the end.
        for (int position = 0; position < 3; position++) {
            ActivityController<HolderActivity> controller = open(URL);
            // Sending the same URL again to the running activity shows the menu dialog.
            controller.newIntent(view(URL));
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_list);
            assertEquals(3, list.getCount());
            list.performItemClick(null, position, position);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (position == 0) {
                assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(URL, started.getStringExtra("OPEN"));
            } else {
                Intent offered = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                // Position 1 puts the URL in the offered intent's data and no text; position 2
                // does the reverse.
                assertEquals(position == 1 ? URL : null, offered.getDataString());
                assertEquals(position == 2 ? URL : null, offered.getStringExtra(Intent.EXTRA_TEXT));
            }
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void anotherUrlIsQueuedForTheBrowsersBackgroundTabWithAToast() {
        ActivityController<HolderActivity> controller = open(URL);
        // A different URL closes the screen and toasts that it will load in the background.
        controller.newIntent(view("https://example.org/other"));
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertEquals(app.getString(R.string.toast_load_in_background), ShadowToast.getTextOfLatestToast());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Starting the browser launches HolderService, and this is the intent it was started with.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(HolderService.class.getName(), service.getComponent().getClassName());
        // Running the service's start command by hand, with start id 1, delivers the queued link.
        Robolectric.buildService(HolderService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The page opens in a second tab; the screen stays on the first.
        assertTrue(browser.currentAlbum() instanceof BitRelativeLayout);
        shadowOf(browser).clickMenuItem(R.id.action_tabs);
        RecyclerView tabs = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric does no layout on its own, so the tab list is measured and laid out at 480
        // by 800 to create its row views.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 480, 800);
        // Child 1 is the second tab, the one holding the queued link.
        tabs.getChildAt(1).performClick();
        assertEquals("https://example.org/other", shadowOf((WebView) browser.currentAlbum()).getLastLoadedUrl());
    }
}
