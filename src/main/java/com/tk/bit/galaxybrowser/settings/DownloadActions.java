package com.tk.bit.galaxybrowser.settings;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.BrowserDatabase;
import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.view.ToastUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs each download on a worker thread that fetches its url over HTTP into its file
 * (packageName). Every change of status or progress is saved with saveFileDownload and sent as
 * the local broadcast DownloadFragment listens for, both on the main thread. Status: 1
 * connecting, 2 connect error, 3 downloading, 4 paused, 5 error, 6 complete. Past the
 * Simultaneous downloads setting, a new download waits (connecting) until a running one ends,
 * pauses or is cancelled.
 */
public class DownloadActions {

    private static final String ACTION_DOWNLOAD_BROAD_CAST = "com.tkbrowser.download:action_download_broad_cast";
    private static final Map<String, DownloadWorker> workers = new LinkedHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts downloading the url of download (name set) into a new file of dir, or into its own
     * file again when it has one.
     */
    public static void downloadToDirectory(Context context, File dir, FileDownload download) {
        dir.mkdirs();
        File file = new File(dir, download.getName());
        String name = download.getName();
        for (int i = 1; file.exists() && !file.getAbsolutePath().equals(download.getPackageName()); i++) {
            int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
            file = new File(dir, name.substring(0, dot) + "-" + i + name.substring(dot));
        }
        download.setName(file.getName());
        download.setPackageName(file.getAbsolutePath());
        download.setId(download.getUrl().hashCode() & Integer.MAX_VALUE);
        start(context, download, false);
    }

    /**
     * Continues a paused or failed download where its file ends.
     */
    public static void resumeDownload(Context context, int id, String url, FileDownload download) {
        start(context, download, true);
    }

    public static void pauseDownload(Context context, String url) {
        stop(url, 4);
        startWaiting(context);
    }

    /**
     * Stops the download and deletes its unfinished file; nothing more is saved or sent for it.
     */
    public static void cancelDownload(Context context, String url, int id) {
        stop(url, -1);
        startWaiting(context);
        // A paused or failed download has no worker left to delete its file.
        FileDownload record = BrowserDatabase.getRealm().where(FileDownload.class).equalTo("url", url).findFirst();
        if (record != null && record.getStatus() != 6) {
            new File(record.getPackageName()).delete();
        }
    }

    public static void cancelAllDownloads(Context context) {
        for (String url : new ArrayList<>(workers.keySet())) {
            stop(url, -1);
        }
    }

    /**
     * Opens the downloaded file in a viewer.
     */
    public static void processDownload(Context context, FileDownload download) {
        File file = new File(download.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileSharer.getContentUri(context, file), ActivityUtils.getMimeType(file.getAbsolutePath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logException(e);
            ToastUtils.show(context, context.getString(R.string.can_not_open_this_file));
        }
    }

    /**
     * The stored downloads, as copies the screen may change; one whose worker is gone (the app
     * was closed meanwhile) is shown as paused.
     */
    public static List<FileDownload> getDownloads() {
        BrowserDatabase.getInstance();
        List<FileDownload> downloads = new ArrayList<>();
        for (FileDownload record : BrowserDatabase.getRealm().where(FileDownload.class).findAll()) {
            FileDownload download = new FileDownload();
            download.setUrl(record.getUrl());
            download.setId(record.getId());
            download.setName(record.getName());
            download.setPackageName(record.getPackageName());
            download.setDownloadPerSize(record.getDownloadPerSize());
            download.setLastModified(record.getLastModified());
            download.setProgress(record.getProgress());
            boolean running = record.getStatus() == 1 || record.getStatus() == 3;
            download.setStatus(running && !workers.containsKey(record.getUrl()) ? 4 : record.getStatus());
            downloads.add(download);
        }
        return downloads;
    }

    private static void start(Context context, FileDownload download, boolean resume) {
        stop(download.getUrl(), -1);
        DownloadWorker worker = new DownloadWorker(context.getApplicationContext(), download, resume);
        workers.put(download.getUrl(), worker);
        worker.publish(1, download.getProgress(), download.getDownloadPerSize());
        startWaiting(context);
    }

    /**
     * Starts the waiting downloads, oldest first, while fewer run than the Simultaneous downloads
     * setting (an index into R.array.setting_entries_download) allows.
     */
    private static void startWaiting(Context context) {
        int max = Integer.parseInt(context.getResources().getStringArray(R.array.setting_entries_download)[AppSettings.getInstance(context).getMaxDownload()]);
        int running = 0;
        for (DownloadWorker worker : workers.values()) {
            if (worker.getState() == Thread.State.NEW && running < max) {
                worker.start();
            }
            running += worker.getState() == Thread.State.NEW ? 0 : 1;
        }
    }

    private static void stop(String url, int status) {
        DownloadWorker worker = workers.remove(url);
        if (worker != null) {
            worker.stopStatus = status;
            if (status == 4 && worker.getState() == Thread.State.NEW) {
                // a waiting download has no thread of its own to show its pause
                worker.publish(4, worker.download.getProgress(), worker.download.getDownloadPerSize());
            } else if (status == -1) {
                NotificationManagerCompat.from(worker.context).cancel(worker.download.getId());
            }
        }
    }

    private static String sizeText(long done, long total) {
        return total > 0 ? FileSizeFormatter.format(done) + "/" + FileSizeFormatter.format(total) : FileSizeFormatter.format(done);
    }

    private static class DownloadWorker extends Thread {
        private final Context context;
        private final FileDownload download;
        private boolean resume;
        // 0 while running, 4 when paused, -1 when cancelled
        volatile int stopStatus;

        DownloadWorker(Context context, FileDownload download, boolean resume) {
            this.context = context;
            this.download = download;
            this.resume = resume;
        }

        @Override
        public void run() {
            // With Auto-reconnect on, a failed or dropped connection is tried again a few times
            for (int tries = 0; !fetch(tries < 3 && AppSettings.getInstance(context).isAutoReconnectDownload()); tries++) {
                SystemClock.sleep(1000);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (workers.get(download.getUrl()) == DownloadWorker.this) {
                        workers.remove(download.getUrl());
                    }
                    startWaiting(context);
                }
            });
        }

        /**
         * Fetches the url into the file once; false, with nothing shown, after a failure that
         * canRetry allows to be tried again.
         */
        private boolean fetch(boolean canRetry) {
            File file = new File(download.getPackageName());
            long done = resume ? file.length() : 0;
            long total = -1;
            int progress = 0;
            boolean connected = false;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(download.getUrl()).openConnection();
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                InputStream in = connection.getInputStream();
                connected = true;
                done = append ? done : 0;
                total = connection.getContentLength() < 0 ? -1 : done + connection.getContentLength();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    publish(3, progress, sizeText(done, total));
                    while (stopStatus == 0 && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0 && (int) (done * 100 / total) != progress) {
                            progress = (int) (done * 100 / total);
                            publish(3, progress, sizeText(done, total));
                        }
                    }
                    if (stopStatus == 0 && total > 0 && done < total) {
                        throw new EOFException("connection closed at " + done + " of " + total);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (stopStatus == -1) {
                    file.delete();
                } else {
                    publish(stopStatus == 0 ? 6 : 4, stopStatus == 0 ? 100 : progress, stopStatus == 0 ? FileSizeFormatter.format(done) : sizeText(done, total));
                }
            } catch (IOException e) {
                Logger.logException(e);
                if (canRetry && stopStatus == 0) {
                    // the next try resumes where the file ends
                    resume = resume || connected;
                    return false;
                }
                publish(connected ? 5 : 2, progress, sizeText(done, total));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return true;
        }

        void publish(final int status, final int progress, final String sizeText) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (stopStatus == -1) {
                        return;
                    }
                    download.setStatus(status);
                    download.setProgress(progress);
                    download.setDownloadPerSize(sizeText);
                    download.setLastModified(System.currentTimeMillis());
                    BrowserDatabase.getInstance().saveFileDownload(download);
                    Intent intent = new Intent(ACTION_DOWNLOAD_BROAD_CAST);
                    intent.putExtra("extra_position", download.getId());
                    intent.putExtra("extra_app_info", download);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    if (AppSettings.getInstance(context).isDownloadNotification()) {
                        notifyStatus();
                    }
                }
            });
        }

        /**
         * Shows the download's name, status and progress; ongoing until it ends.
         */
        private void notifyStatus() {
            boolean running = download.getStatus() == 1 || download.getStatus() == 3;
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel("downloads", context.getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
            }
            NotificationManagerCompat.from(context).notify(download.getId(), new NotificationCompat.Builder(context, "downloads")
                    .setSmallIcon(running ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_download_done)
                    .setContentTitle(download.getName())
                    .setContentText(context.getResources().getStringArray(R.array.download_status)[download.getStatus()] + " " + download.getDownloadPerSize())
                    .setProgress(running ? 100 : 0, download.getProgress(), false)
                    .setOngoing(running)
                    .build());
        }
    }
}
