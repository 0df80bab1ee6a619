package com.tk.bit.galaxybrowser.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.tk.bit.galaxybrowser.database.UrlRecord;
import com.tk.bit.galaxybrowser.helper.PendingSiteQueue;

/**
 * Hands each site queued in PendingSiteQueue to the running BrowserActivity, which opens it in a new
 * tab that does not take the screen.
 */
public class HolderService extends Service {

    /** The local broadcast BrowserActivity listens for; its "BACKGROUND_URL" extra is the site to load. */
    public static final String ACTION_LOAD_IN_BACKGROUND = "com.tk.bit.galaxybrowser.LOAD_IN_BACKGROUND";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UrlRecord site;
        while ((site = PendingSiteQueue.poll()) != null) {
            Intent load = new Intent(ACTION_LOAD_IN_BACKGROUND);
            load.putExtra("BACKGROUND_URL", site.getSiteURL());
            LocalBroadcastManager.getInstance(this).sendBroadcast(load);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
