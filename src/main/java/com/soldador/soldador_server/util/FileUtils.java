/*
 * Picks the app's storage folders and names and sizes files within them. External app files are
 * preferred when media is mounted; otherwise internal files are used. getSysPicFile creates its
 * folder if it is missing before returning it.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Storage folders and file names of the app.
 */
public class FileUtils extends BaseFileUtil {

    /**
     * Sub-folder name for photos, under whichever root getSysPicFile picks.
     */
    private static final String FILE_PIC = "pic";

    public static boolean isSDMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The app's folder on the SD card, or null when there is none.
     */
    public static File getExternalRoot(Context context) {
        // getExternalFilesDir can also return null while mounted, and getSysPicFile then falls
        // back to internal files the same way.
        return isSDMounted() ? context.getExternalFilesDir(null) : null;
    }

    /**
     * Folder of the photos the app takes (made if missing): on the SD card when there is one,
     * else in the app's own files.
     */
    public static File getSysPicFile(Context context) {
        File root = getExternalRoot(context);
        File dir = new File(root != null ? root : context.getFilesDir(), FILE_PIC);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new photo file name, e.g. "1463214600000.jpg".
     */
    public static String getImageFileName() {
        // Millisecond time keeps names apart unless two are made within the same millisecond.
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * The name after the last '/' of a path, or null when there is none.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // lastIndexOf gives -1 when there is no '/', so the whole path becomes the name. A
        // trailing '/' leaves nothing, which yields null.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.length() == 0 ? null : name;
    }

    /**
     * Total size of the files under a folder in MB, e.g. "2.5M"; "" if the folder is missing.
     */
    public static String getFolderSizeStr(File folder) {
        if (folder == null || !folder.exists()) {
            return "";
        }
        // Locale.US keeps a '.' decimal point whatever the device language; e.g. 2621440 bytes
        // gives "2.5M".
        return String.format(Locale.US, "%.1fM", getFolderSize(folder) / 1024f / 1024f);
    }

    /**
     * Recurses through subfolders; a plain file counts its own length.
     */
    private static long getFolderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a folder cannot be read, and such a folder then counts as
        // empty.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
