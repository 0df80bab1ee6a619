/*
 * Runs the download pipeline end to end against a local com.sun.net.httpserver server that serves
 * a fixed 64 KiB body. It checks three places: the file on disk, the FileDownload record in Realm,
 * and the DownloadFragment adapter. In that adapter, group 0 holds unfinished downloads and group
 * 1 finished files. start hands a download to DownloadActions.downloadToDirectory, waitFor polls a
 * condition while running the main looper, and a local broadcast receiver collects each status
 * sent. The release latch holds /slow.bin at its halfway point. tearDown counts it down too, so no
 * server thread is left waiting when the server stops.
 */
package com.tk.bit.galaxybrowser.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sun.net.httpserver.HttpServer;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.activity.DownloadActivity2;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.DownloadActions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    /**
     * Refilled in each setUp from Random(1), so its bytes are the same every run and comparisons
     * with the file read back are exact.
     */
    private static final byte[] BODY = new byte[64 * 1024];
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Holds the Range header of each request in arrival order, null when none was sent. Tests read
     * the last one to see where a resume started.
     */
    private final List<String> ranges = new ArrayList<>();
    /**
     * Holds the status carried by each download broadcast, added as the main looper delivers them.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private HttpServer server;
    private Context context;
    private File folder;

    @Before
    public void setUp() throws Exception {
        new Random(1).nextBytes(BODY);
        context = RuntimeEnvironment.getApplication();
        FreshStart.reset();
        // This setting and folder below name the same directory, so the files the downloader
        // writes are the ones the tests read.
        AppSettings.getInstance(context).setDownloadLocation("Download");
        folder = new File(Environment.getExternalStorageDirectory(), "Download");
        // Serves BODY, from the Range start when asked; /slow.bin stops halfway until released;
        // /drop*.bin drops the connection halfway unless asked for a Range.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Strips every non-digit, which yields the start of an open range. For example,
            // "bytes=32768-" gives 32768.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // /drop paths without a Range stop at 32768 bytes, half the body. Content-Length below
            // still announces the whole remainder, so the client sees the connection end early.
            int end = exchange.getRequestURI().getPath().startsWith("/drop") && range == null ? BODY.length / 2 : BODY.length;
            exchange.sendResponseHeaders(range == null ? 200 : 206, BODY.length - from);
            OutputStream out = exchange.getResponseBody();
            // On the first request for /slow.bin the server sends the first half and flushes it.
            // It then blocks for up to 10 s until release is counted down, and sends the rest from
            // the middle.
            if (exchange.getRequestURI().getPath().equals("/slow.bin") && range == null) {
                out.write(BODY, 0, BODY.length / 2);
                out.flush();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                from = BODY.length / 2;
            }
            out.write(BODY, from, end - from);
            out.close();
        });
        server.start();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                statuses.add(((FileDownload) intent.getSerializableExtra("extra_app_info")).getStatus());
            }
        }, new IntentFilter("com.tkbrowser.download:action_download_broad_cast"));
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private FileDownload start(String path) {
        FileDownload download = new FileDownload();
        download.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // The name is the path without its leading slash, so /file.bin is saved as file.bin in
        // folder.
        download.setName(path.substring(1));
        DownloadActions.downloadToDirectory(context, folder, download);
        shadowOf(Looper.getMainLooper()).idle();
        return download;
    }

    private DownloadFragment openScreen() {
        DownloadActivity2 activity = Robolectric.setupActivity(DownloadActivity2.class);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadFragment) {
                return (DownloadFragment) fragment;
            }
        }
        throw new AssertionError("no Download tab");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs up to 1000 rounds of 10 ms plus a main-looper run, about 10 s. The final assert
        // fails if the condition still does not hold.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static FileDownload record(String url) {
        // findFirst gives null when no record has this URL, which the clear-all test asserts.
        return BrowserDatabase.getRealm().where(FileDownload.class).equalTo("url", url).findFirst();
    }

    @Test
    public void downloadReachesDownloadedGroup() throws Exception {
        FileDownload download = start("/file.bin");
        final DownloadFragment fragment = openScreen();
        assertEquals(download.getUrl(), fragment.adapter.getChild(0, 0).getUrl());
        waitFor(() -> fragment.adapter.getChild(0, 0).getStatus() == 6);
        // Once the download reaches status 6 it appears as the one row of group 1.
        assertEquals(1, fragment.adapter.getChildrenCount(1));

        File file = new File(folder, "file.bin");
        // For a finished row, getPackageName holds the absolute path of the saved file.
        assertEquals(file.getAbsolutePath(), fragment.adapter.getChild(1, 0).getPackageName());
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(6, record(download.getUrl()).getStatus());
        // connecting, progress, complete (each broadcast carries the download itself, so its status is read as it is now)
        assertTrue(statuses.size() > 2);
        assertEquals(Integer.valueOf(6), statuses.get(statuses.size() - 1));
    }

    @Test
    public void pauseAndResumeFromTheRowButton() throws Exception {
        final FileDownload download = start("/slow.bin");
        final DownloadFragment fragment = openScreen();
        // Progress of at least 50 means the whole first half arrived while the server waits on
        // release.
        waitFor(() -> fragment.adapter.getChild(0, 0).getProgress() >= 50);

        // The properties view of a running row works as its pause and resume button.
        fragment.adapter.getChildView(0, 0, false, null, fragment.expListView).findViewById(R.id.properties).performClick();
        release.countDown();
        waitFor(() -> fragment.adapter.getChild(0, 0).getStatus() == 4);
        File file = new File(folder, "slow.bin");
        long paused = file.length();
        // The pause left a partial file shorter than the 65536-byte body.
        assertTrue(paused < BODY.length);
        assertEquals(4, record(download.getUrl()).getStatus());

        fragment.adapter.getChildView(0, 0, false, null, fragment.expListView).findViewById(R.id.properties).performClick();
        waitFor(() -> fragment.adapter.getChild(0, 0).getStatus() == 6);
        // Resuming asks for the bytes after those already on disk. With 32768 written, the header
        // would be bytes=32768-.
        assertEquals("bytes=" + paused + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void unfinishedFileIsOnlyUnderDownloading() throws Exception {
        FileDownload download = start("/slow.bin");
        // Waits on the database record before the screen exists, so the screen loads an already
        // running download.
        waitFor(() -> record(download.getUrl()).getProgress() >= 50);
        DownloadFragment fragment = openScreen();
        assertEquals(1, fragment.adapter.getChildrenCount(0));
        assertEquals(0, fragment.adapter.getChildrenCount(1));
        // paused, then deleted: its unfinished file goes too
        DownloadActions.pauseDownload(context, download.getUrl());
        release.countDown();
        waitFor(() -> record(download.getUrl()).getStatus() == 4);
        // Deleting a paused download also removes its partial file.
        fragment.confirmDeleteItem(fragment.adapter.getChild(0, 0));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(new File(folder, "slow.bin").exists());
    }

    @Test
    public void secondDownloadWaitsPastTheLimitOfOne() throws Exception {
        AppSettings.getInstance(context).setMaxDownload(0);
        FileDownload first = start("/slow.bin");
        waitFor(() -> record(first.getUrl()).getProgress() >= 50);
        FileDownload second = start("/file.bin");
        // Gives the second download 300 ms in which to start. With the limit setting above, it
        // must still have status 1.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, record(second.getUrl()).getStatus());
        release.countDown();
        // Once the first download ends, the waiting one starts and completes.
        waitFor(() -> record(second.getUrl()).getStatus() == 6);
        assertArrayEquals(BODY, Files.readAllBytes(new File(folder, "file.bin").toPath()));
    }

    @Test
    public void droppedConnectionResumesOnlyWithAutoReconnect() throws Exception {
        AppSettings.getInstance(context).setAutoReconnectDownload(false);
        FileDownload failed = start("/drop.bin");
        // Without auto-reconnect, the short response leaves the download at status 5.
        waitFor(() -> record(failed.getUrl()).getStatus() == 5);
        AppSettings.getInstance(context).setAutoReconnectDownload(true);
        FileDownload resumed = start("/drop2.bin");
        waitFor(() -> record(resumed.getUrl()).getStatus() == 6);
        // The retry asks from the drop point, which is bytes=32768-.
        assertEquals("bytes=" + BODY.length / 2 + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(BODY, Files.readAllBytes(new File(folder, "drop2.bin").toPath()));
    }

    @Test
    public void notificationShowsProgressAndEndWhileOn() throws Exception {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        FileDownload download = start("/slow.bin");
        waitFor(() -> record(download.getUrl()).getProgress() >= 50);
        Notification shown = notifications.getNotification(download.getId());
        assertEquals("slow.bin", shown.extras.getString(Notification.EXTRA_TITLE));
        // At the halfway wait, 32768 of 65536 bytes give a progress of 50.
        assertEquals(50, shown.extras.getInt(Notification.EXTRA_PROGRESS));
        release.countDown();
        waitFor(() -> record(download.getUrl()).getStatus() == 6);
        assertTrue(notifications.getNotification(download.getId()).extras.getString(Notification.EXTRA_TEXT).startsWith("Completed"));

        AppSettings.getInstance(context).setDownloadNotification(false);
        FileDownload quiet = start("/file.bin");
        waitFor(() -> record(quiet.getUrl()).getStatus() == 6);
        // With download notifications off, nothing is posted under the new download's id.
        assertNull(notifications.getNotification(quiet.getId()));
    }

    @Test
    public void propertiesAndDeleteFromTheSheet() throws Exception {
        // This file is put straight into the folder with no download record, and it still appears
        // as the first row of group 1.
        folder.mkdirs();
        File file = new File(folder, "notes.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2048]);
        out.close();
        DownloadFragment fragment = openScreen();

        fragment.adapter.getChildView(1, 0, false, null, fragment.expListView).performClick();
        // Item 1 of the row's menu opens the properties dialog, and item 0 below starts deletion.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("notes.txt", ((TextView) properties.findViewById(R.id.nameFileText)).getText().toString());
        assertEquals(file.getAbsolutePath(), ((TextView) properties.findViewById(R.id.locationFileText)).getText().toString());
        properties.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(file.getAbsolutePath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        fragment.adapter.getChildView(1, 0, false, null, fragment.expListView).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(file.exists());
        // After the confirmed delete the file is gone and group 1 is empty.
        assertEquals(0, fragment.adapter.getChildrenCount(1));
    }

    @Test
    public void clearAllDeletesTheDownloadRecords() throws Exception {
        FileDownload download = start("/file.bin");
        waitFor(() -> record(download.getUrl()).getStatus() == 6);
        DownloadFragment fragment = openScreen();
        // confirmClearAll only shows the dialog, and the records go once its positive button is
        // clicked.
        fragment.confirmClearAll();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(record(download.getUrl()));
    }

    @Test
    public void rowIndexIsFoundForAnId() {
        FileDownload download = new FileDownload();
        download.setId(12345);
        // indexOfId returns the list position of the entry with that id, here 0.
        assertEquals(0, new DownloadFragment().indexOfId(Collections.singletonList(download), 12345));
    }
}
