/*
 * Checks SuggestClient against a local server. fetch starts an HttpServer on a free loopback port
 * that answers /complete/search with a given status and body. It points ServerAddress.PROPERTY at
 * that server, asks for suggestions for "ab", and returns what the callback received as a string.
 * A two-element JSON array must yield its terms, and a failing status or a non-JSON body must
 * reach onError.
 */
package com.tk.bit.galaxybrowser.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuggestClientTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }


    /**
     * Written by the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String query;

    /** A server that answers every search with the given status and body; returns what the callback heard. */
    private String fetch(final int status, final String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/complete/search", new HttpHandler() {
            public void handle(HttpExchange ex) throws java.io.IOException {
                query = ex.getRequestURI().getQuery();
                // Content-Length uses the character count, which equals the byte count for the
                // ASCII bodies used here.
                ex.sendResponseHeaders(status, body.length());
                ex.getResponseBody().write(body.getBytes());
                ex.close();
            }
        });
        server.start();
        String standIn = System.getProperty(ServerAddress.PROPERTY);
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        final List<String> heard = new ArrayList<>();
        new SuggestClient().fetchSuggestions(RuntimeEnvironment.getApplication(), "ab", new SuggestClient.SuggestCallback() {
            public void onSuggestions(List<UrlRecord> items) {
                for (UrlRecord item : items) heard.add(item.getSiteURL());
            }

            public void onError() {
                heard.add("error");
            }
        });
        // Runs the main looper every 50 ms for up to 5 s until the callback has added something.
        // heard stays empty if it never fires.
        for (long end = System.currentTimeMillis() + 5000; heard.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        if (standIn != null) System.setProperty(ServerAddress.PROPERTY, standIn);
        else System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
        return heard.toString();
    }

    @Test
    public void parsesTheSuggestedTermsAndReportsErrors() throws Exception {
        Locale.setDefault(Locale.US);
        assertEquals("[abc, abd]", fetch(200, "[\"ab\",[\"abc\",\"abd\"]]"));
        // With Locale.US the request ends with the language parameter hl=en.
        assertTrue(query, query.endsWith("&hl=en"));
        assertEquals("[error]", fetch(503, "[\"ab\",[\"abc\"]]"));
        assertEquals("[error]", fetch(200, "<html>busy</html>"));
    }
}
