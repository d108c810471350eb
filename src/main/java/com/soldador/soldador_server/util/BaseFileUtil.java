/*
 * Builds folder path strings for the app: a root made of the external storage directory plus
 * FILE_FOLDER, falling back to a private app directory, and a download folder under that root.
 * Only strings are built here; nothing in this class creates the FILE_FOLDER or FILE_DOWNLOAD
 * folders.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class BaseFileUtil {

    protected static final String FILE_FOLDER = "/youxyan";

    protected static final String FILE_DOWNLOAD = "/download";

    protected static final String FILE_LOG = "/Log";

    protected static final String INTERNAL_FILES_PATH = "files";

    protected static final String INTERNAL_COMMON_PATH = "common";

    public BaseFileUtil() {
        super();
    }

    /**
     * 获取文件在系统的根目录 (优先使用sd卡目录，不可用时使用应用内部目录)
     * 
     * @param context
     */
    public static String getRootFilePath(Context context) {
        String rootDir = null;
        rootDir = getExternalFilePath();
        // getExternalFilePath returns a non-empty string whenever external storage yields a
        // directory, so the internal fallback is taken only when that directory is null.
        if (TextUtils.isEmpty(rootDir)) {
            rootDir = getInternalDir(context);
            if (TextUtils.isEmpty(rootDir)) {
                rootDir = null;
            }
        }
        return rootDir;
    }

    /**
     * 获取sd卡的文件目录
     */
    public static String getExternalFilePath() {
        File sdCardDir = Environment.getExternalStorageDirectory();
        return sdCardDir == null ? null : sdCardDir.getAbsolutePath() + FILE_FOLDER;

    }

    /**
     * 获取data下当前应用的files目录
     */
    public static String getInternalDir(Context context) {
        File internalDir = context.getDir(INTERNAL_FILES_PATH, Context.MODE_PRIVATE);
        return internalDir == null ? null
                : internalDir.getAbsolutePath() + FILE_FOLDER;
    }

    /**
     * Returns null when no root was found; otherwise, e.g., an external root gives "<external
     * dir>/youxyan/download".
     */
    public static String getDownloadDir(Context context) {
        
        String rootDir = getRootFilePath(context);
        return rootDir == null ? null
                : rootDir + FILE_DOWNLOAD;
    }
}
