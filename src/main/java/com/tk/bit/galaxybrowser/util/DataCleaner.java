/*
 * Static helpers that each clear one store: bookmarks and history through BrowserDatabase, and the
 * WebView cache, web storage, cookies, form data and saved credentials through the platform's
 * webkit singletons. The two checks match whole strings against Android's Patterns, and handleUrl
 * hands a URL to other apps.
 */
package com.tk.bit.galaxybrowser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import com.tk.bit.galaxybrowser.database.BrowserDatabase;

/**
 * Clears each kind of browsing data, and checks domains and URLs.
 */
public class DataCleaner {

    public static void clearBookmarks(Context context) {
        BrowserDatabase.getInstance().removeAllBookmarks();
    }

    public static void clearHistory(Context context) {
        BrowserDatabase.getInstance().removeAllHistory();
    }

    // The web views share one cache, so clearing it through any web view clears it for all.
    public static void clearWebData(Context context) {
        // A temporary WebView is built only to reach the cache and is destroyed right after.
        WebView webView = new WebView(context);
        // Passing true also removes the cache files on disk, not only the in-memory cache.
        webView.clearCache(true);
        webView.destroy();
    }

    public static void clearWebStorage(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    public static void clearCookies(Context context) {
        // Removal runs with no callback, and flush then writes the cookie store to persistent
        // storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public static void clearTemplates(Context context) {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    public static void clearPasswords(Context context) {
        WebViewDatabase.getInstance(context).clearUsernamePassword();
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }

    public static boolean isValidDomain(String domain) {
        // matches() needs the whole string to be a domain, so "a.com/path" or an empty string
        // fail.
        return Patterns.DOMAIN_NAME.matcher(domain).matches();
    }

    public static boolean isValid(String url) {
        // A null URL yields false instead of reaching the matcher.
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    // Offers the URL to the other apps that open it.
    public static void handleUrl(Context context, String url) {
        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null);
        // The chooser is started as a new task so the call also works from a Context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
