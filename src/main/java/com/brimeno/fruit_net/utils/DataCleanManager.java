/*
 * Measures and empties the app's cache folders and deletes its databases; the size walk and the
 * delete walk both recurse into subfolders.
 */
package com.brimeno.fruit_net.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 功能：缓存与数据库的大小和清理
 */
public class DataCleanManager {

    /**
     * 文件夹里所有文件的字节数（含子文件夹）；null 或不存在时为 0。
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles gives null for a plain file or an unreadable folder, so a plain file passed
        // here counts as 0.
        File[] files = file == null ? null : file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    public static void cleanExternalCache(Context context) {
        // The external cache is touched only while storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * 删除本应用的全部数据库（收藏、阅读记录），下次打开时重新建表。
     */
    public static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are deleted first because File.delete removes only empty folders. The
                // top folder itself is kept, and failed deletes are ignored.
                if (f.isDirectory()) {
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }
}
