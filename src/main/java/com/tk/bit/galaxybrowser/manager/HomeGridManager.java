/*
 * Lazily creates one shared instance and passes whitelist changes to BrowserDatabase: a domain is
 * saved as a WhiteDomain, and clearing removes all of them.
 */
package com.tk.bit.galaxybrowser.manager;

import android.content.Context;

import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.database.WhiteDomain;

/**
 * Keeps the whitelisted domains in the browser database.
 */
public class HomeGridManager {
    private static HomeGridManager instance;

    /**
     * Created on first call, with no locking; the context argument is not kept.
     */
    public static HomeGridManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeGridManager();
        }
        return instance;
    }

    public void addWhitelistDomain(String domain) {
        BrowserDatabase.getInstance().saveIgnoredUrl(new WhiteDomain(domain));
    }

    public void clearWhitelist() {
        BrowserDatabase.getInstance().removeAllIgnoredUrls();
    }
}
