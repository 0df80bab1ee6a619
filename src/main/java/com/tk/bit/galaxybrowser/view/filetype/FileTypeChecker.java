/*
 * Each check lowercases the text after the path's last dot and looks it up in one fixed list of
 * extensions. No extension appears in two lists, so a path matches at most one kind.
 */
package com.tk.bit.galaxybrowser.view.filetype;

import java.util.Arrays;
import java.util.List;

/**
 * Tells a file's kind from the extension of its path, ignoring case.
 */
public class FileTypeChecker {

    private static final List<String> TEXT = Arrays.asList("txt", "pdf", "doc", "docx", "rtf", "odt", "csv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "wma");
    private static final List<String> PRESENTATION = Arrays.asList("ppt", "pptx", "odp");
    private static final List<String> ARCHIVE = Arrays.asList("zip", "rar", "7z", "tar", "gz");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "webm", "mov", "flv");

    public static boolean isTextFile(String path) {
        return TEXT.contains(extension(path));
    }

    public static boolean isAudioFile(String path) {
        return AUDIO.contains(extension(path));
    }

    public static boolean isPresentationFile(String path) {
        return PRESENTATION.contains(extension(path));
    }

    public static boolean isArchiveFile(String path) {
        return ARCHIVE.contains(extension(path));
    }

    public static boolean isImageFile(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideoFile(String path) {
        return VIDEO.contains(extension(path));
    }

    private static String extension(String path) {
        // Example: "Photo.JPG" gives "jpg" and "a.tar.gz" gives "gz". With no dot, lastIndexOf is
        // -1, so the whole lowercased path is compared, and "README" matches nothing.
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase();
    }
}
