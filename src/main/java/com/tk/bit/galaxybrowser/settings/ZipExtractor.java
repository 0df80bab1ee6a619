package com.tk.bit.galaxybrowser.settings;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    private String zipPath;
    private String destinationDir;

    /**
     * Paths are built by plain concatenation, so destinationDir must end with a separator. For
     * example, "/data/out/" + "a.txt" gives "/data/out/a.txt".
     */
    public ZipExtractor(String zipPath, String destinationDir) {
        this.zipPath = zipPath;
        this.destinationDir = destinationDir;

        // create output directory if it doesn't exist
        ensureDirectory("");
    }

    /** Returns false when extraction stopped on an error. */
    public boolean extract() {
        try (FileInputStream fileStream = new FileInputStream(zipPath);
             ZipInputStream zipStream = new ZipInputStream(fileStream)) {
            ZipEntry entry = null;
            while ( (entry = zipStream.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + entry.getName());

                // Skip entries that would resolve outside the destination directory
                File target = new File(destinationDir + entry.getName());
                // Without that trailing separator, every entry is skipped. For example,
                // "/data/out" + "a.txt" gives "/data/outa.txt", which does not start with
                // "/data/out/".
                if (!target.getCanonicalPath().startsWith(new File(destinationDir).getCanonicalPath() + File.separator)) {
                    continue;
                }

                // If we've found a directory, make sure we've created the local path
                if (entry.isDirectory()) {
                    ensureDirectory(entry.getName());
                } else {
                    // Archives need not list an entry's folders before it.
                    target.getParentFile().mkdirs();
                    try (FileOutputStream fileoutputstream = new FileOutputStream(destinationDir + entry.getName())) {
                        // Each read returns one byte, and -1 at the end of the current entry rather
                        // than the end of the archive.
                        for (int i=zipStream.read(); i != -1; i=zipStream.read()) {
                            fileoutputstream.write(i);
                        }
                        zipStream.closeEntry();
                    }
                }
            }
            return true;
        } catch(Exception e) {
            // Any failure stops extraction of the remaining entries and answers false. Files
            // already written stay on disk.
            Log.e("Decompress", "unzip", e);
            return false;
        }
    }

    private void ensureDirectory(String directoryName) {
        File f = new File(destinationDir + directoryName);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
