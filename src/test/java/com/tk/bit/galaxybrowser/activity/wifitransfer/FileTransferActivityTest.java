/*
 * Drives the Wi-Fi file transfer screen's HTTP server over loopback under Robolectric. Each test
 * starts from FreshStart.reset() and a live FileTransferActivity, whose server field supplies the
 * port. Setup turns on every permission flag in AppSettings and writes a.txt holding "hello" into
 * the download folder. Tests then switch one flag off and expect the matching request to answer
 * 403. request keeps the last HTTP status in the status field, so each assertEquals(403, status)
 * reads the call just before it.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class FileTransferActivityTest {
    private ActivityController<FileTransferActivity> controller;
    private AppSettings settings;
    private File dir;
    private int status;

    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
        controller = Robolectric.buildActivity(FileTransferActivity.class).setup();
        settings = AppSettings.getInstance(controller.get());
        settings.setDownloadEnabled(true);
        settings.setUploadEnabled(true);
        settings.setRenameEnabled(true);
        settings.setDeleteEnabled(true);
        settings.setPasswordActive(false);
        settings.setToastsEnabled(true);
        // The folder is the download location resolved under external storage, so files written
        // here are the ones the server lists and serves.
        dir = new File(Environment.getExternalStorageDirectory(), settings.getDownloadLocation());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.txt"));
        out.write("hello".getBytes("UTF-8"));
        out.close();
        // Polls every 20 ms for up to 10 s until the server has set its clients field. The loop
        // ends at the deadline either way, so a server that never starts shows up as failing
        // requests, not a hung setup.
        for (long end = System.currentTimeMillis() + 10000; server().clients == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        // One test destroys the activity itself, and this check keeps tearDown from destroying it
        // a second time.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    @Test
    public void listsAndDownloadsOnlyWhileDownloadIsOn() throws Exception {
        // The listing page links each file by name, so a.txt must appear with href "/a.txt".
        assertTrue(request("/", null, null).contains("<a href=\"/a.txt\">a.txt</a>"));
        assertEquals("hello", request("/a.txt", null, null));
        settings.setDownloadEnabled(false);
        // The body is ignored here; only the status matters, and request reads the error stream
        // for any status of 400 or more.
        request("/a.txt", null, null);
        assertEquals(403, status);
    }

    @Test
    public void uploadsOnlyWhileUploadIsOn() throws Exception {
        String type = "multipart/form-data; boundary=XyZ";
        // The content holds a CRLF and a line starting with "-", so the server must cut the file
        // only at the real boundary. The CRLF before --XyZ-- belongs to the delimiter, which
        // leaves "line\r\n-one", 10 bytes.
        String part = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"up.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nline\r\n-one\r\n--XyZ--\r\n";
        assertTrue(request("/", part, type).contains("up.txt"));
        assertEquals("line\r\n-one", read(new File(dir, "up.txt")));
        // Runs pending main-looper tasks first, so a toast queued there has been shown before
        // ShadowToast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Received up.txt"));

        settings.setUploadEnabled(false);
        // A different file name, so the existence check below cannot be met by the earlier upload.
        request("/", part.replace("up.txt", "no.txt"), type);
        assertEquals(403, status);
        assertFalse(new File(dir, "no.txt").exists());
    }

    @Test
    public void uploadWithNoFileChosenAnswersThePageAndSavesNothing() throws Exception {
        // An empty filename in the part, with an empty content section before the closing
        // boundary.
        String part = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n\r\n--XyZ--\r\n";
        assertTrue(request("/", part, "multipart/form-data; boundary=XyZ").contains("a.txt"));
        assertEquals("[a.txt]", Arrays.toString(dir.list()));
        shadowOf(Looper.getMainLooper()).idle();
        // "Received " with nothing after it would be the toast text for an empty file name.
        assertFalse(ShadowToast.showedToast("Received "));
    }

    @Test
    public void renamesOnlyWhileRenamingIsOn() throws Exception {
        settings.setRenameEnabled(false);
        request("/", "rename=a.txt&to=b.txt", null);
        assertEquals(403, status);
        settings.setRenameEnabled(true);
        request("/", "rename=a.txt&to=b.txt", null);
        assertFalse(new File(dir, "a.txt").exists());
        assertEquals("hello", read(new File(dir, "b.txt")));
    }

    @Test
    public void deletesOnlyWhileDeletionIsOn() throws Exception {
        settings.setDeleteEnabled(false);
        request("/", "delete=a.txt", null);
        assertEquals(403, status);
        assertTrue(new File(dir, "a.txt").exists());
        settings.setDeleteEnabled(true);
        assertFalse(request("/", "delete=a.txt", null).contains("a.txt"));
        assertFalse(new File(dir, "a.txt").exists());
    }

    @Test
    public void asksForThePasswordUntilTheRightOneIsGiven() throws Exception {
        settings.setPasswordActive(true);
        settings.setPasswordValue("secret");
        String form = request("/", null, null);
        assertTrue(form.contains("name=\"pass\""));
        assertFalse(form.contains("a.txt"));
        // A wrong value gets the page with its error text and the right one gets the listing. A
        // later GET with no pass field still gets the listing, so a correct password is remembered
        // past its own request.
        assertTrue(request("/", "pass=wrong", null).contains("Wrong password"));
        assertTrue(request("/", "pass=secret", null).contains("a.txt"));
        assertTrue(request("/", null, null).contains("a.txt"));
    }

    @Test
    public void showsTheAddressAndStopsTheServerWhenClosed() throws Exception {
        TextView address = (TextView) controller.get().findViewById(R.id.ipAddress);
        // The address text is filled in asynchronously. This loop runs main-looper tasks every 20
        // ms for up to 10 s until the view is no longer empty.
        for (long end = System.currentTimeMillis() + 10000; address.getText().length() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Relaunch with WiFi", address.getText().toString());

        // A raw connection that never sends a request. Its 10 s read timeout keeps the read below
        // from hanging if the server never closes it.
        Socket idle = new Socket("127.0.0.1", server().serverSocket.getLocalPort());
        idle.setSoTimeout(10000);
        // Waits until the server has added this connection to clients, so destroy has an open
        // client to close.
        for (long end = System.currentTimeMillis() + 10000; server().clients.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        controller.destroy();
        // A read of -1 means the server closed the idle connection when the activity was
        // destroyed.
        assertEquals(-1, idle.getInputStream().read());
        assertTrue(server().serverSocket.isClosed());
    }

    @Test
    public void serverThatCannotOpenItsPortEndsAndShutsDown() throws Exception {
        // Port 0 makes the system pick a free port, and holding that port open makes the second
        // server's bind fail.
        ServerSocket taken = new ServerSocket(0);
        WifiTransferServer second = new WifiTransferServer(controller.get());
        second.port = taken.getLocalPort();
        // run is called on the test thread. The test passes only if run returns and shutdown then
        // completes without throwing.
        second.run();
        second.shutdown();
        taken.close();
    }

    private WifiTransferServer server() {
        return controller.get().server;
    }

    /** Sends GET, or POST with body (a form, or of the given type); keeps the status, returns the body. */
    private String request(String path, String body, String type) throws IOException {
        // The URL uses the port the server socket actually bound.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server().serverSocket.getLocalPort() + path).openConnection();
        connection.setReadTimeout(10000);
        if (body != null) {
            connection.setDoOutput(true);
            if (type != null) {
                connection.setRequestProperty("Content-Type", type);
            }
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        status = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream for statuses of 400 and up, so those bodies
        // come from getErrorStream.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // The \A delimiter makes the whole stream one token. An empty body makes next() throw
        // NoSuchElementException.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static String read(File file) throws IOException {
        // This is the same whole-content read for a file, and an empty file throws the same way.
        return new Scanner(file, "UTF-8").useDelimiter("\\A").next();
    }
}
