/*
 * Turns java.io.File objects into BaseFile entries. Directories get a size of 0, and the
 * permission string is built from r, w and x letters using the access checks of the running
 * process.
 */
package com.tk.bit.galaxybrowser.filesystem;

import java.io.File;

public class FileUtils {

    public static BaseFile createFromFile(File file, boolean showHiddenFiles) {
        long size = 0;
        if (!file.isDirectory()) {
            size = file.length();
        }
        BaseFile f = new BaseFile(file.getPath(), getPermissionString(file), file.lastModified(), size, file.isDirectory());
        f.setName(file.getName());
        f.setProgress(0);
        // The BaseFile is fully built before the hidden check, so a hidden file still costs its
        // disk queries when showHiddenFiles is false, but null is returned. Callers must skip null
        // results.
        if (!showHiddenFiles && file.isHidden()) {
            f = null;
        }
        return f;
    }

    /**
     * Letters are added in the fixed order r, w, x and only for access that is granted. A
     * readable, writable, non-executable file gives "rw", and a file with no access gives an empty
     * string.
     */
    public static String getPermissionString(File file) {
        String permission = "";

        if (file.canRead()) {
            permission = permission + "r";
        }

        if (file.canWrite()) {
            permission = permission + "w";
        }

        if (file.canExecute()) {
            permission = permission + "x";
        }
        return permission;
    }

}
