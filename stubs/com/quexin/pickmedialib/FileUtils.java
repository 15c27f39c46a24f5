package com.quexin.pickmedialib;

import java.io.File;
import java.util.Locale;

/**
 * Replacement for the media picker library's file helpers (its maker's own, not served).
 */
public class FileUtils {
    private static final String[] UNITS = {"KB", "MB", "GB"};

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * The file's size as readable text: B, KB, MB or GB.
     */
    public static String getFileSize(File file) {
        return formatSize(file.length());
    }

    /**
     * All that the folder holds, in every folder below it, as readable text like getFileSize.
     */
    public static String getFolderSize(File folder) {
        return formatSize(sizeOf(folder));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
