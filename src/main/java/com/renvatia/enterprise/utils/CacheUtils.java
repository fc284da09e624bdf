/*
 * Measures and empties the app's internal and external cache directories by walking their trees
 * recursively; a missing or null directory counts as empty, and the total comes back as formatted
 * text.
 */
package com.renvatia.enterprise.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's internal and external cache folders.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; folderSize
        // then adds 0.
        return formatSize(folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children go first because File.delete fails on a directory that still has entries;
            // the two cache roots themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }

    /** Bytes as "0K", "12.5KB", "3.2MB" or "1.05GB". */
    private static String formatSize(long bytes) {
        // Anything under 1024 bytes shows as "0K".
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        // Divides down at most to GB; e.g. 5,242,880 bytes is 5120 KB, then 5 MB, printed "5MB"
        // once trailing zeros are stripped, while 1536 bytes gives "1.5KB".
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[unit];
    }
}
