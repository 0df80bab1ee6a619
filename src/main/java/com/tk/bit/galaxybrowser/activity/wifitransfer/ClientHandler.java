/*
 * Serves one browser connection on the shared folder, which is the download location under
 * external storage. run reads the request line and headers, reads a URL-encoded form body for
 * plain POSTs, and settles whether the client may proceed. It then takes one branch in order:
 * password form, upload, rename, delete, file download or folder page, each behind its AppSettings
 * switch. reply and head write minimal HTTP/1.0 responses, and every file name taken from the
 * client is cut to its last path segment before use.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import android.os.Environment;
import android.text.TextUtils;

import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers one HTTP request of a web browser on the shared folder (the download folder): its page,
 * a file download, an upload, a rename or a delete, each while its switch is on, and the password
 * form first when a password is required.
 */
public class ClientHandler implements Runnable {
    Socket socket;
    private FileTransferActivity activity;
    private WifiTransferServer server;
    private boolean alreadyAllowed;

    ClientHandler(FileTransferActivity activity, WifiTransferServer server, Socket socket, boolean alreadyAllowed) {
        this.activity = activity;
        this.server = server;
        this.socket = socket;
        this.alreadyAllowed = alreadyAllowed;
    }

    @Override
    public void run() {
        try {
            // Buffered because readLine reads a byte at a time; the same stream then feeds
            // readForm and receive, so the headers and the body come out of one buffer.
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            // The request line splits on spaces, e.g. "GET /a.txt HTTP/1.1" gives "GET" and
            // "/a.txt"; fewer than two parts returns with no response, and finally still closes
            // the socket.
            String[] request = readLine(in).split(" ");
            if (request.length < 2) {
                return;
            }
            String contentType = "";
            int length = 0;
            // Headers end at the first empty line; readLine also returns an empty string at end of
            // stream, so a cut-off request leaves the loop too.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                String header = line.toLowerCase(Locale.US);
                if (header.startsWith("content-type:")) {
                    // 13 and 15 are the lengths of "content-type:" and "content-length:"; e.g.
                    // "Content-Length: 42" gives 42, and a non-numeric value throws into the catch
                    // below.
                    contentType = line.substring(13).trim();
                } else if (header.startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            AppSettings settings = AppSettings.getInstance(activity);
            File dir = new File(Environment.getExternalStorageDirectory(), settings.getDownloadLocation());
            // Only the decoded target's last segment is kept: "/my%20file.txt" becomes "my
            // file.txt", and "/" gives an empty name, which falls through to the folder page.
            String name = new File(URLDecoder.decode(request[1], "UTF-8")).getName();
            boolean upload = contentType.startsWith("multipart/form-data");
            // Only a POST that is not multipart has its body read as a form; a multipart body
            // stays in the stream for receive or the discard loop.
            Map<String, String> form = request[0].equals("POST") && !upload ? readForm(in, length) : new HashMap<String, String>();
            // The checks short-circuit, so authenticate runs only when a password is active, the
            // client was not already allowed and a pass field was posted.
            boolean allowed = alreadyAllowed || !settings.isPasswordActive()
                    || form.containsKey("pass") && server.authenticate(this, form.get("pass"));
            // A multipart body that will not be saved is read and dropped, at most Content-Length
            // bytes, before any reply is written.
            if (upload && !(allowed && settings.isUploadEnabled())) {
                while (length-- > 0 && in.read() != -1) ;
            }

            if (!allowed) {
                reply(out, "200 OK", "<html><body><form method=\"post\">" + (form.containsKey("pass") ? "Wrong password<br>" : "")
                        + "Password: <input type=\"password\" name=\"pass\"> <input type=\"submit\" value=\"OK\"></form></body></html>");
            } else if (upload) {
                if (!settings.isUploadEnabled()) {
                    refuse(out, "Upload");
                    return;
                }
                String fileName = receive(in, contentType, dir);
                if (settings.isToastsEnabled() && !fileName.isEmpty()) {
                    activity.showMessage("Received " + fileName, false);
                }
                reply(out, "200 OK", page(dir));
            } else if (form.containsKey("rename")) {
                if (!settings.isRenameEnabled()) {
                    refuse(out, "Renaming");
                    return;
                }
                // Both names are cut to their last path segment, so the file and its new name stay
                // in dir; the refreshed page is sent whatever renameTo returns.
                new File(dir, new File(form.get("rename")).getName()).renameTo(new File(dir, new File(form.get("to")).getName()));
                reply(out, "200 OK", page(dir));
            } else if (form.containsKey("delete")) {
                if (!settings.isDeleteEnabled()) {
                    refuse(out, "Deletion");
                    return;
                }
                new File(dir, new File(form.get("delete")).getName()).delete();
                reply(out, "200 OK", page(dir));
            } else if (!name.isEmpty()) {
                File file = new File(dir, name);
                if (!settings.isDownloadEnabled()) {
                    refuse(out, "Download");
                } else if (!file.isFile()) {
                    reply(out, "404 Not Found", "<html><body>No such file</body></html>");
                } else {
                    head(out, "200 OK", "application/octet-stream", file.length());
                    InputStream fileIn = new FileInputStream(file);
                    copy(fileIn, out);
                    fileIn.close();
                    out.flush();
                }
            } else {
                reply(out, "200 OK", page(dir));
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // Runs on every path, early return and exception included, so the socket is closed and
            // the server drops this handler.
            terminate();
            server.removeClient(this);
        }
    }

    void close() throws IOException {
        socket.close();
    }

    void terminate() {
        try {
            close();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    private String page(File dir) throws IOException {
        // Text is HTML-encoded while the link is URL-encoded: "a b.txt" links to "/a+b.txt", which
        // URLDecoder in run turns back into "a b.txt".
        StringBuilder html = new StringBuilder("<html><body><h3>").append(TextUtils.htmlEncode(dir.getPath())).append("</h3>");
        File[] files = dir.listFiles();
        // listFiles gives null when dir is missing or unreadable, leaving only the heading and
        // upload form; subfolders are not listed.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile()) {
                String name = TextUtils.htmlEncode(files[i].getName());
                // Each file gets two forms: rename posts the name in a hidden rename field with
                // the new name in to, delete posts it in a hidden delete field; run tells them
                // apart by key.
                html.append("<form method=\"post\"><a href=\"/").append(URLEncoder.encode(files[i].getName(), "UTF-8")).append("\">").append(name)
                        .append("</a> <input type=\"hidden\" name=\"rename\" value=\"").append(name).append("\"><input name=\"to\">")
                        .append(" <input type=\"submit\" value=\"Rename\"></form><form method=\"post\"><input type=\"hidden\" name=\"delete\" value=\"")
                        .append(name).append("\"><input type=\"submit\" value=\"Delete\"></form>");
            }
        }
        return html.append("<form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\">")
                .append(" <input type=\"submit\" value=\"Upload\"></form></body></html>").toString();
    }

    private void refuse(OutputStream out, String what) throws IOException {
        reply(out, "403 Forbidden", "<html><body>" + what + " is turned off on the phone</body></html>");
    }

    private void reply(OutputStream out, String status, String html) throws IOException {
        // Content-Length counts UTF-8 bytes, not characters: "é" is one char but two bytes.
        byte[] body = html.getBytes("UTF-8");
        head(out, status, "text/html; charset=utf-8", body.length);
        out.write(body);
        out.flush();
    }

    private void head(OutputStream out, String status, String type, long length) throws IOException {
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length + "\r\n\r\n").getBytes("UTF-8"));
    }

    /** Saves the form's one file into dir, streaming it up to the closing boundary; returns its name. */
    private String receive(InputStream in, String contentType, File dir) throws IOException {
        String fileName = "";
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int at = line.indexOf("filename=\"");
            if (at >= 0) {
                fileName = new File(line.substring(at + 10, line.lastIndexOf('"'))).getName();
            }
        }
        // For "multipart/form-data; boundary=XYZ" the file ends at CRLF then "--XYZ"; ISO-8859-1
        // gives one byte per char for byte-by-byte comparison.
        byte[] end = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
        dir.mkdirs();
        // With no file chosen the name is empty: the part is read to its end and dropped.
        OutputStream fileOut = fileName.isEmpty() ? new ByteArrayOutputStream() : new BufferedOutputStream(new FileOutputStream(new File(dir, fileName)));
        int matched = 0;
        // matched counts boundary bytes seen so far; they are held back and written only when the
        // match breaks, so the boundary never lands in the file. The loop stops after a full
        // boundary or at end of stream.
        for (int b; matched < end.length && (b = in.read()) != -1; ) {
            if (b == end[matched]) {
                matched++;
            } else {
                // The boundary's first byte (CR) does not occur again in it, so a failed match restarts only there.
                fileOut.write(end, 0, matched);
                matched = b == end[0] ? 1 : 0;
                if (matched == 0) {
                    fileOut.write(b);
                }
            }
        }
        fileOut.close();
        // Consumes the rest of the boundary line, such as the closing "--" and its CRLF.
        readLine(in);
        return fileName;
    }

    private static Map<String, String> readForm(InputStream in, int length) throws IOException {
        byte[] body = new byte[length];
        new DataInputStream(in).readFully(body);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, "UTF-8").split("&")) {
            int at = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped and a repeated key keeps its last
            // value; "rename=a.txt&to=b.txt" gives rename a.txt and to b.txt.
            if (at > 0) {
                form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads to LF and drops every CR, so CRLF and bare LF both end a line; at end of stream
        // whatever was read, possibly nothing, is returned.
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
