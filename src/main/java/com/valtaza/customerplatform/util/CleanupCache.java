/*
 * Sizes are summed recursively over the internal cache folder, plus the external one when external
 * storage is mounted, and then formatted. Clearing walks the same folders and deletes their
 * contents bottom-up but keeps the root folders.
 */
package com.valtaza.customerplatform.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and cleanup of the app's internal and external cache folders.
 */
public class CleanupCache {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes the folder's contents, keeping the folder itself. */
    private static void deleteDir(File dir) {
        // A null folder, or one whose listing fails, is skipped without error.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                // Children are deleted first because File.delete does not remove a non-empty
                // folder.
                deleteDir(f);
            }
            f.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        File[] list = file == null ? null : file.listFiles();
        if (list == null) {
            return 0;
        }
        for (File f : list) {
            // Subfolders are summed recursively. Each file adds its length in bytes.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** e.g. 0 -> "0K", 1536 -> "1.5KB", 3145728 -> "3MB". */
    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Anything under 1024 bytes reports as "0K".
        double value = size / 1024;
        if (value < 1) {
            return "0K";
        }
        int i = 0;
        // Divides by 1024 while the value is at least 1024, stopping at TB. For example, 2621440
        // bytes is 2560 KB, which becomes 2.5 and gives "2.5MB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Rounds half-up to two decimals, then strips trailing zeros, so 3.00 prints as "3".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
