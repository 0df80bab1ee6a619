package com.tk.bit.galaxybrowser.settings;

/**
 * Points the outside services at another server. The code's addresses stay the defaults; when the
 * system property "galaxybrowser.server" is set (for example "http://127.0.0.1:8080"), the
 * scheme://host[:port] of each outside URL is replaced by it and the path and query are kept.
 */
public class ServerAddress {
    public static final String PROPERTY = "galaxybrowser.server";

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", server.replaceFirst("/+$", ""));
    }
}
