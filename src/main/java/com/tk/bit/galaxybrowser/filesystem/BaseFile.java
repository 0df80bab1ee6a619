/*
 * Holds one file's path, permission letters, modification time, byte size and directory flag on
 * top of the inherited path and progress, and turns it into and back from an Android Parcel so it
 * can be passed inside Intents or Bundles. The constructor takes no name, so the file utility sets
 * it afterwards through setName.
 */
package com.tk.bit.galaxybrowser.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * File entry with path, permissions, times, size and a directory flag. filePath mirrors the inherited
 * path and is what getPath returns. description is not parcelled, so an unparcelled copy has it
 * empty.
 */
public class BaseFile extends BaseItem implements Parcelable {

    String     filePath;
    String     permissions;
    long                lastModified   = 0;
    long                size           = 0;
    boolean             directory;
    int fileProgress;
    String name;
    String description = "";


    public BaseFile(String path, String permissions, long lastModified, long size, boolean directory) {
        super(0, path);
        this.lastModified = lastModified;
        this.size = size;
        this.directory = directory;
        this.filePath = path;
        this.permissions = permissions;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the inherited progress field, which setProgress writes, not the fileProgress field.
     */
    @Override
    public int getProgress() {
        return progress;
    }

    public String getDescription() {
        return description;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    @Override
    public String getPath() {
        return filePath;
    }

    public String getPermissions() {
        return permissions;
    }



    /**
     * Reads values in exactly the order writeToParcel writes them: progress int, path,
     * permissions, name, lastModified, size, directory byte. Changing the order or a type on
     * either side corrupts every value after the change. filePath is copied from the path the
     * super constructor has just stored.
     */
    protected BaseFile(Parcel in) {
        super(in.readInt(), in.readString());
        filePath = path;
        permissions = in.readString();
        name = in.readString();
        lastModified = in.readLong();
        size = in.readLong();
        directory = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileProgress);
        dest.writeString(filePath);
        dest.writeString(permissions);
        dest.writeString(name);
        dest.writeLong(lastModified);
        dest.writeLong(size);
        // The boolean is stored as one byte, 1 for a directory and 0 otherwise, which the != 0
        // test turns back into a boolean.
        dest.writeByte((byte) (directory ? 1 : 0));
    }


    /**
     * The Parcelable machinery looks up this static CREATOR field by name to rebuild BaseFile
     * objects. newArray only allocates the array and leaves every slot null.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<BaseFile> CREATOR = new Parcelable.Creator<BaseFile>() {
        @Override
        public BaseFile createFromParcel(Parcel in) {
            return new BaseFile(in);
        }

        @Override
        public BaseFile[] newArray(int size) {
            return new BaseFile[size];
        }
    };



}
