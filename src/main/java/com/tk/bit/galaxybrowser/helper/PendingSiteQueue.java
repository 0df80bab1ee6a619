package com.tk.bit.galaxybrowser.helper;

import com.tk.bit.galaxybrowser.database.UrlRecord;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Sites that HolderActivity hands to HolderService for loading in a background tab.
 */
public class PendingSiteQueue {

    private static final Queue<UrlRecord> sites = new ConcurrentLinkedQueue<>();

    public static void add(UrlRecord site) {
        sites.add(site);
    }

    /** Takes the oldest queued site, or null when none is left. */
    public static UrlRecord poll() {
        return sites.poll();
    }
}
