/*
 * Keeps one static cache directory path, set by BaseAction and CoreApplication, and deletes that
 * directory with all its contents on demand.
 */
package com.sd.core.common;

import android.text.TextUtils;

import com.sd.core.utils.Logger;

import java.io.File;

public class CacheCleaner {

    private static String cachePath;
    private final static String tag = CacheCleaner.class.getSimpleName();

    public static void setCachePath(String path) {
        cachePath = path;
    }

    /**
     * 清空系统缓存目录
     *
     * @return 清空缓存操作执行结果
     */
    public static boolean clearCache() {
        boolean cleared = false;
        // With no path set, logs an error and returns false. The directory itself is removed, not
        // only its contents.
        if (!TextUtils.isEmpty(cachePath)) {
            File tmpCachePath = new File(cachePath);
            cleared = deleteRecursive(tmpCachePath);
        } else {
            Logger.logError(tag, "sysCachePath is null");
        }

        return cleared;
    }

    /**
     * 递归删除全部缓存文件。 删除缓存文件夹。
     *
     * @param fileOrDirectory 要删除的缓存文件夹
     * @return 文件删除操作执行结果
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    child.delete();
                }
            }
        }
        return fileOrDirectory.delete();
    }

}
