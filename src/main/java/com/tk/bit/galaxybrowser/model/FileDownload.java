package com.tk.bit.galaxybrowser.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One download: its url (the primary key), file name, file path (packageName), size text, time,
 * progress and status (1 connecting, 3 downloading, 6 complete, 7 processed; 0 none, 2 connect
 * error, 4 paused, 5 error). Serializable, so the download service can send it in an intent.
 */
public class FileDownload extends RealmObject implements Serializable {

    @PrimaryKey
    private String url;
    private int id;
    private String name;
    private String packageName;
    private String downloadPerSize;
    private long lastModified;
    private int progress;
    private int status;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
