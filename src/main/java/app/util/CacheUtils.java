/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * both trees recursively and formats the byte count with getFormatSize. clearAllCache deletes
 * everything inside both trees but keeps the two directories themselves.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存(内部与外部cache目录)的大小统计与清除
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or a permission failure, and such a directory
        // adds 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 清空目录内容，目录本身保留
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete fails on a non-empty directory.
                // Failed deletes are ignored.
                deleteDir(f);
                f.delete();
            }
        }
    }

    /**
     * 格式化大小，如 0K、12.5KB、3.21MB
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Every size under 1024 bytes, including 0, shows as "0K".
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Values are rounded half up to two decimals. 1536 bytes is 1.5 KB, shown as "1.50KB";
            // 5,000,000 bytes is about 4.768 MB, shown as "4.77MB".
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
