/*
 * Builds server URLs from the API base URL and local paths in a folder on external storage. In
 * both cases one leading slash is stripped from the given path first.
 */
package com.cydaro.config;

import android.os.Environment;

import java.io.File;

public class PathConfig {
    public static final String RESULT_DATA_KEY = "result_data";
    public static final int NO_LIMIT = 0;
    public static final int REQUEST_STORAGE_PERMISSION = 30;

    /**
     * 服务器上的地址
     */
    public static String getInternalPath(String path) {
        return ApiConfig.getBaseUrl() + trimSlash(path);
    }

    /**
     * 外部存储上的本地文件路径（下载缓存）
     */
    public static String getExternalPath(String path) {
        return new File(new File(Environment.getExternalStorageDirectory(), "nbb"), trimSlash(path)).getPath();
    }

    private static String trimSlash(String path) {
        // Only one slash goes: "/a/b" becomes "a/b", while "//a" becomes "/a".
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
